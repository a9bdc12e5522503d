package tr.com.brivolia.ht400e.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import tr.com.brivolia.ht400e.android.Static.modStatic;

/**
 * Base of the screen tests: runs them under Robolectric against the stand-in API server, started
 * once from api-data.json and set as the app's server address before the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static final ApiServer server = startServer();

    private static ApiServer startServer() {
        try {
            ApiServer apiServer = new ApiServer(0, new File(ScreenTest.class.getResource("/api-data.json").toURI()));
            System.setProperty("ht400e.api", apiServer.baseUrl());
            return apiServer;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in to the stand-in and keeps the account's token and station as start-up does. */
    protected static void signIn(String email, String password) throws Exception {
        String reply = modStatic.makeRequest(modStatic.urlLoginApi,
                new JSONObject().put("email", email).put("password", password).toString());
        JSONObject response = new JSONObject(reply).getJSONObject("response");
        modStatic.username = email;
        modStatic.access_token = response.getString("token");
        modStatic.EspID = response.getString("stationID");
    }

    /** Runs the main looper while background tasks work, until done holds or five seconds pass. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Gives background tasks time to end and runs the main looper, before checking nothing came. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
