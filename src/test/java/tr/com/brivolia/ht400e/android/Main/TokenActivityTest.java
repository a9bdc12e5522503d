/*
 * Tests the launcher's start-up paths against the test API server: storeClient saves a sign-in row
 * in the app's client table, opened builds TokenActivity and waits for the screen it starts, and
 * each test checks that screen. The main screen comes with session data in modStatic and a
 * registered push token; other accounts lead to email confirmation or to Wi-Fi setup with Rematch
 * set, and a refused or missing sign-in leads to login. A failed device request or no network must
 * show the connection warning and start nothing.
 */
package tr.com.brivolia.ht400e.android.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import tr.com.brivolia.ht400e.android.Activities.Login.EmailConfirmActivity;
import tr.com.brivolia.ht400e.android.Activities.Login.LoginActivity;
import tr.com.brivolia.ht400e.android.Database.Database;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;
import tr.com.brivolia.ht400e.android.Static.modStatic;
import tr.com.brivolia.ht400e.android.WifiProcess.WifiScreenActivity;

public class TokenActivityTest extends ScreenTest {

    private static void storeClient(String email, String password, String name) {
        ContentValues row = new ContentValues();
        row.put("user", email);
        row.put("pass", password);
        row.put("role", "Admin");
        row.put("name", name);
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().insert("client", null, row);
        db.close();
    }

    /** Starts the launcher and returns the screen it opens. */
    private static Intent opened() throws InterruptedException {
        ShadowActivity token = shadowOf(Robolectric.buildActivity(TokenActivity.class).setup().get());
        // The launcher's requests run in the background, so the started intent shows up only after
        // await has run the main looper for a while; peek leaves it for the next line to take.
        await(() -> token.peekNextStartedActivity() != null);
        return token.getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void storedClientSignsInOpensMainScreenAndRegistersPushToken() throws Exception {
        storeClient("ayse@example.com", "pass-ayse", "Ayşe K.");

        assertEquals(MainActivity.class.getName(), screen(opened()));
        assertTrue(modStatic.initialData.contains("\"stationID\":\"ST-100\""));
        assertEquals("ST-100", modStatic.EspID);
        assertEquals("Ayşe K.", modStatic.name);
        // The server's fcm route keeps the registerID it was sent under the account's fcm object,
        // so this holds only if the app sent FirebaseInstanceId's token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                server.account("ayse@example.com").getJSONObject("fcm").getString("Register_ID"));
    }

    @Test
    public void unverifiedAccountOpensEmailConfirmation() throws Exception {
        storeClient("can@example.com", "pass-can", "Can");
        assertEquals(EmailConfirmActivity.class.getName(), screen(opened()));
    }

    @Test
    public void uninitializedStationOpensWifiSetupToRematch() throws Exception {
        storeClient("ece@example.com", "pass-ece", "Ece");
        Intent intent = opened();
        assertEquals(WifiScreenActivity.class.getName(), screen(intent));
        assertEquals("1", intent.getStringExtra("Rematch"));
    }

    @Test
    public void refusedLoginOfFirstStoredClientOpensLoginOnce() throws Exception {
        // Only the first row's password is wrong; after login opens, settle and the null check
        // require that nothing else starts, whether from the second row or from a repeat.
        storeClient("ayse@example.com", "wrong", "Ayşe");
        storeClient("ayse@example.com", "pass-ayse", "Ayşe");
        assertEquals(LoginActivity.class.getName(), screen(opened()));
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedDeviceRequestShowsWarning() throws Exception {
        storeClient("ayse@example.com", "pass-ayse", "Ayşe");
        String device = modStatic.urlGetDeviceApi;
        // The server has no route named nothing and answers 404; finally restores the address even
        // when await fails, so later tests in the process reach the device route again.
        modStatic.urlGetDeviceApi = server.baseUrl() + "/api/nothing";
        try {
            Robolectric.buildActivity(TokenActivity.class).setup();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            modStatic.urlGetDeviceApi = device;
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkConnection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noStoredClientOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), screen(opened()));
    }

    @Test
    public void offlineShowsWarningAndSignsNotIn() throws Exception {
        storeClient("ayse@example.com", "pass-ayse", "Ayşe");
        goOffline();
        // Cleared so the last assert shows that the offline start-up stored no token, rather than
        // passing on one left by an earlier test.
        modStatic.access_token = null;
        ShadowActivity token = shadowOf(Robolectric.buildActivity(TokenActivity.class).setup().get());
        settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.checkConnection),
                shadowOf(dialog).getMessage().toString());
        assertNull(token.getNextStartedActivity());
        assertNull(modStatic.access_token);
    }
}
