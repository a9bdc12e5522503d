/*
 * Builds the Wi-Fi screen online, expecting a single root view under the content frame and no
 * toast, then builds it again after goOffline clears the active network and expects the
 * checkConnection toast.
 */
package tr.com.brivolia.ht400e.android.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;

public class WifiActivityTest extends ScreenTest {

    @Test
    public void showsItsLayoutAndWarnsOnlyOffline() {
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // Checked before going offline, so the toast asserted later can only come from the second
        // build.
        assertNull(ShadowToast.getTextOfLatestToast());

        goOffline();
        Robolectric.buildActivity(WifiActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkConnection), ShadowToast.getTextOfLatestToast());
    }
}
