/*
 * Checks that the program mode screen lists seven weekdays, Monday at 0 through Sunday at 6.
 * Tapping a day must start ProgramDaysActivity with the index as the string extra day and the name
 * as gun, then finish the screen. Offline, the list gets no adapter and a checkConnection toast
 * appears.
 */
package tr.com.brivolia.ht400e.android.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;

public class ProgramModeActivityTest extends ScreenTest {

    @Test
    public void showsSevenDaysAndOpensTheTappedOne() {
        ProgramModeActivity activity = Robolectric.buildActivity(ProgramModeActivity.class).setup().get();
        ListView days = activity.findViewById(R.id.lst_weekdays);
        assertEquals(7, days.getAdapter().getCount());
        // Called with no convertView, so each check builds a fresh row from the adapter.
        assertEquals("Monday", ((TextView) days.getAdapter().getView(0, null, days)).getText().toString());
        assertEquals("Sunday", ((TextView) days.getAdapter().getView(6, null, days)).getText().toString());

        // Position 2 is Wednesday, and the intent carries the index as the text "2", not as an
        // int.
        shadowOf(days).performItemClick(2);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramDaysActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("day"));
        assertEquals("Wednesday", intent.getStringExtra("gun"));
        // The screen finishes itself after starting the day screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsToastAndNoDays() {
        goOffline();
        ProgramModeActivity activity = Robolectric.buildActivity(ProgramModeActivity.class).setup().get();
        // Offline, no adapter is set at all, rather than an empty one.
        assertNull(((ListView) activity.findViewById(R.id.lst_weekdays)).getAdapter());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkConnection), ShadowToast.getTextOfLatestToast());
    }
}
