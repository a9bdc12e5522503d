/*
 * Whenever Firebase reports a new push token, sends it to the fcm endpoint along with the
 * signed-in user's access token.
 */
package tr.com.brivolia.ht400e.android.Fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONObject;

import tr.com.brivolia.ht400e.android.Static.modStatic;

/**
 * Registers this device's push token with the API server for the signed-in user.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            JSONObject params = new JSONObject();
            // Before sign-in access_token is null, and JSONObject.put with null removes the key,
            // so no token is sent.
            params.put("token", modStatic.access_token);
            params.put("registerID", FirebaseInstanceId.getInstance().getToken());
            modStatic.makeRequest(modStatic.urlFcmApi, params.toString());
        } catch (Exception e) {
            // Network and JSON failures are only logged; nothing here retries.
            Log.e("Error==>", String.valueOf(e.getMessage()));
        }
    }
}
