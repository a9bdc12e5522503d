/*
 * Tests the weather screen against the test API server: signIn keeps a token and station in
 * modStatic, the activity is built, and await runs the main looper until the hourly list has an
 * adapter before rows are compared. A second test expects no daily adapter when the token's
 * account is not the station's, and a third expects the connection toast with no network.
 */
package tr.com.brivolia.ht400e.android.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;
import tr.com.brivolia.ht400e.android.Static.modStatic;

public class WeatherActivityTest extends ScreenTest {

    /**
     * Builds a fresh row view and joins its date, icon, maximum and minimum texts with spaces; an
     * empty minimum, as in the hourly row, leaves a trailing space.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txtDate)).getText() + " " + ((TextView) row.findViewById(R.id.txtIcon)).getText()
                + " " + ((TextView) row.findViewById(R.id.txtMax)).getText() + " " + ((TextView) row.findViewById(R.id.txtMin)).getText();
    }

    @Test
    public void showsTheStationsDailyAndHourlyWeather() throws Exception {
        // The expected rows hold English day names, so the default locale is set first.
        Locale.setDefault(Locale.ENGLISH);
        signIn("ayse@example.com", "pass-ayse");
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        ListView daily = activity.findViewById(R.id.list_daily);
        ListView hourly = activity.findViewById(R.id.list_hourly);
        await(() -> hourly.getAdapter() != null);

        assertEquals(2, daily.getAdapter().getCount());
        assertEquals("Thursday rain 9.5° 3.0°", row(daily, 0));
        assertEquals("Friday clear-day 11.0° 2.5°", row(daily, 1));
        assertEquals(3, hourly.getAdapter().getCount());
        assertEquals("15:00 cloudy 7.5° ", row(hourly, 1));
    }

    @Test
    public void anotherStationsTokenGetsNoWeather() throws Exception {
        signIn("ece@example.com", "pass-ece");
        // The server's weather route answers error code 3602 when the stationID asked for differs
        // from that of the token's account.
        modStatic.EspID = "ST-100";
        // The request then runs inside execute(), so idling delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) activity.findViewById(R.id.list_daily)).getAdapter());
    }

    @Test
    public void offlineShowsToast() {
        goOffline();
        Robolectric.buildActivity(WeatherActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkConnection), ShadowToast.getTextOfLatestToast());
    }
}
