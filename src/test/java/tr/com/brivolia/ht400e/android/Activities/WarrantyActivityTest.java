/*
 * Checks both warranty screens under Robolectric: loaded sets the default locale, builds a screen
 * through its full start-up, requires the up arrow on its action bar and reads the address its
 * WebView last loaded from the shadow. Turkish expects the document name with no suffix, while
 * English and German both expect the one ending in -en. The other test presses home on each screen
 * and expects it to finish.
 */
package tr.com.brivolia.ht400e.android.Activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import androidx.appcompat.app.AppCompatActivity;

import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;

public class WarrantyActivityTest extends ScreenTest {
    /**
     * Read when the test object is built, before any test changes the default, so restoreLocale
     * can put it back and the language set in loaded does not carry into later tests in the same
     * process.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Opens the screen in the language and returns the address its WebView loaded. */
    private static String loaded(Class<? extends AppCompatActivity> screen, int webView, String language) {
        Locale.setDefault(new Locale(language));
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void bothScreensLoadTheDocumentOfTheLanguage() {
        assertTrue(loaded(WarrantyActivity.class, R.id.webwarranty, "tr").endsWith("name=ht500set-garanti-sartlari"));
        assertTrue(loaded(WarrantyActivity.class, R.id.webwarranty, "en").endsWith("name=ht500set-garanti-sartlari-en"));
        assertTrue(loaded(WarrantyNewActivity.class, R.id.warrantynew, "tr").endsWith("name=ht500set-garanti-sartlari"));
        assertTrue(loaded(WarrantyNewActivity.class, R.id.warrantynew, "de").endsWith("name=ht500set-garanti-sartlari-en"));
    }

    @Test
    public void upClosesBothScreens() {
        for (Class<? extends Activity> screen : java.util.List.of(WarrantyActivity.class, WarrantyNewActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(activity.isFinishing());
        }
    }
}
