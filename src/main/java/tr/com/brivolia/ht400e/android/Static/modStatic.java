package tr.com.brivolia.ht400e.android.Static;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import tr.com.brivolia.ht400e.android.R;

/**
 * State shared by the screens (the signed-in account and its station) and the API server's
 * addresses and request helpers.
 */
public class modStatic {

    /**
     * The API server's base address; the JVM system property ht400e.api points it elsewhere, such
     * as at the stand-in server of a test run.
     */
    public static String urlBase = System.getProperty("ht400e.api", "http://docserver.example:9090") + "/api/";
    public static String urlLoginApi = urlBase + "login";
    public static String urlGetDeviceApi = urlBase + "device";
    public static String urlFcmApi = urlBase + "fcm";
    public static String urlSetNameApi = urlBase + "setName";
    public static String urlSetPhotoApi = urlBase + "setPhoto";
    public static String urlGetPhotoApi = urlBase + "getPhoto?";
    public static String urlGetUserList = urlBase + "userList?";
    public static String urlPostWeather = urlBase + "weather";

    /** Connect and read timeout of every request, in milliseconds. */
    public static int timeout = 15000;

    public static String username;
    public static String name;
    public static String access_token;
    public static String EspID;
    public static String stationRFID;
    public static String Initialized;
    public static String initialData;
    /** Null until a photo is known: Picasso refuses an empty path. */
    public static String profileImageUrl = null;

    public static boolean isConnectedInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isConnectedInternet(context);
    }

    /** Shows an alert dialog with the title, the message and an OK button. */
    public static void ShowInfo(String title, String message, Context context) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.btnok, null).show();
    }

    /** POSTs the JSON text to url and returns the reply body; an HTTP error status throws. */
    public static String makeRequest(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        try {
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            return result.toString();
        } finally {
            conn.disconnect();
        }
    }
}
