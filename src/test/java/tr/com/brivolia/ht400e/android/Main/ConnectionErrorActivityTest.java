/*
 * Builds the connection error screen and checks that the first view under its content frame is a
 * text view showing the server could not be reached message.
 */
package tr.com.brivolia.ht400e.android.Main;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tr.com.brivolia.ht400e.android.ScreenTest;

public class ConnectionErrorActivityTest extends ScreenTest {

    @Test
    public void showsTheConnectionErrorMessage() {
        ConnectionErrorActivity activity = Robolectric.buildActivity(ConnectionErrorActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("The server could not be reached.", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
