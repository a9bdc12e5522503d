/*
 * Decides where the app starts by signing in again with an account kept in the local Database.
 * onCreate reads the stored clients. With none it opens LoginActivity; otherwise it checks
 * connectivity and starts UserLoginTask, whose background request fills resultIndoor for
 * onPostExecute. SetUser parses a successful reply into modStatic fields and routes to
 * EmailConfirmActivity, to WifiScreenActivity, or, for initialized stations, to
 * PostgetInitialBundle, which fetches device data into serverResult before opening MainActivity.
 * Every startActivity call here is followed by finish, so this screen never stays on the back
 * stack after navigating away.
 */
package tr.com.brivolia.ht400e.android.Main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tr.com.brivolia.ht400e.android.Activities.Login.EmailConfirmActivity;
import tr.com.brivolia.ht400e.android.Activities.Login.LoginActivity;
import tr.com.brivolia.ht400e.android.Database.Database;
import tr.com.brivolia.ht400e.android.Fcm.MyFirebaseInstanceIDService;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.Static.modStatic;
import tr.com.brivolia.ht400e.android.WifiProcess.WifiScreenActivity;

public class TokenActivity extends AppCompatActivity {

    //region Global Variable
    private String ret_Value;
    private String Mode="";
    ArrayList<HashMap<String, String>> user;

    private String[] userName;
    private String[] pass;
    private String resultCodes = "";
    private String resultData = "";
    private String resultDataDevice="";
    /**
     * Raw login reply, written by UserLoginTask.doInBackground and read in its onPostExecute; it
     * stays empty when the request throws.
     */
    private String resultIndoor = "";
    private ProgressDialog pDialog;
    /**
     * Holds the running login task; its onPostExecute resets this to null.
     */
    private UserLoginTask mAuthTask = null;
    /**
     * Set to 1 when at least one stored account exists and 0 otherwise; only passed through to
     * SetUser.
     */
    private String stateA = "0";
    /**
     * Device-data reply from PostgetInitialBundle; it stays empty when the request throws, which
     * makes that task show the connection warning.
     */
    private String serverResult = "";

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the main-thread StrictMode policy with one that permits every operation, so
        // disk or network work on this thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_token);
        // Null when the launching intent carries no Mode extra.
        Mode=getIntent().getStringExtra("Mode");
        ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        ContextCompat.checkSelfPermission(this,
                Manifest.permission.CHANGE_WIFI_STATE);

        ContextCompat.checkSelfPermission(this,
                Manifest.permission.WAKE_LOCK);

        Database db = new Database(getApplicationContext());

       // Each map in the list is one stored account, read below by the keys user, pass, role and
       // name.
       user=db.ListClient();

        if(user.size()!=0) {
            stateA="1";
            userName = new String[user.size()];
            pass = new String[user.size()];
            String [] roles = new String[user.size()];
            String [] names = new String[user.size()];
            // The body runs at most once, because both the offline branch and the task start end
            // in break, so only index 0 of each array is ever filled.
            for (int i = 0; i <user.size(); i++) {
                userName[i] = user.get(i).get("user");
                pass[i] = user.get(i).get("pass");
                roles[i] = user.get(i).get("role");
                names[i] = user.get(i).get("name");
                    // When offline, shows the warning and stays on this screen without attempting
                    // sign-in.
                    if (modStatic.isConnectedInternet(getApplicationContext()) == false) {
                        modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string.checkConnection), TokenActivity.this);
                        break;
                    }
                    mAuthTask = new UserLoginTask(userName[0], pass[0], stateA, roles[0], names[0]);
                    mAuthTask.execute((Void) null);
                    // One sign-in, with the first stored account.
                    break;
            }
        }
        else{
            stateA="0";
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                }else{
                }
        }
    }

    /**
     * Expects JSON whose response field, read as text and parsed again, holds token, stationID,
     * stationRFID, verified and initialized. A missing key throws JSONException, which
     * UserLoginTask catches and logs without navigating.
     */
    public void SetUser(String result,String userName,String pass,String stateA,String Roles,String Names) throws JSONException {
        if (result != null && !result.isEmpty()) {
            // A plain substring test: any reply text containing success goes on to JSON parsing.
            if (result.contains("success")) {
                JSONObject json = new JSONObject(result);
                String resData = json.getString("response");
                JSONObject jRes = new JSONObject(resData);
                // These modStatic fields are set before verified and initialized are read, so a
                // throw on those keys leaves them partly updated.
                modStatic.username=userName;
                modStatic.name = Names;
                modStatic.access_token = jRes.getString("token");
                modStatic.EspID = jRes.getString("stationID");
                modStatic.stationRFID = jRes.getString("stationRFID");
                String stateV = jRes.getString("verified");
                modStatic.Initialized =  jRes.getString("initialized");
                // Only the exact text true counts as verified; for example, false or TRUE both
                // open EmailConfirmActivity.
                if(!stateV.equals("true")){
                    Intent intent = new Intent(getApplicationContext(), EmailConfirmActivity.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    // Exactly true loads device data before MainActivity; any other value opens
                    // WifiScreenActivity with the Rematch extra set to 1.
                    if(modStatic.Initialized.equals("true")) {
                        new PostgetInitialBundle().execute();
                    }
                    else
                    {
                        Intent intent = new Intent(getApplicationContext(), WifiScreenActivity.class);
                        intent.putExtra("Rematch","1");
                        startActivity(intent);
                        finish();
                    }
                }
            } else {

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }

        } else {

            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
        // Runs on every branch that did not throw, including those that have already called
        // finish.
        new MyFirebaseInstanceIDService().onTokenRefresh();
    }

    /**
     * Posts the current access token to the device endpoint; the reply travels through the
     * serverResult field rather than the AsyncTask result type.
     */
    public class PostgetInitialBundle extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            JSONObject params = new JSONObject();
            try {
                params.put("token", modStatic.access_token);
                serverResult = modStatic.makeRequest(modStatic.urlGetDeviceApi, params.toString());
            } catch (Exception e) {
                Log.e("Error==>", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A failed request leaves this screen open with a warning.
            if (serverResult.contains("success")) {
                modStatic.initialData = serverResult;
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string.checkConnection), TokenActivity.this);
            }
        }
    }

    /**
     * Posts the stored email and password to the login endpoint off the main thread and hands a
     * successful reply to SetUser. State and role are only passed through; SetUser keeps the name
     * as modStatic.name.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Void> {

        private final String mUserName;
        private final String mPassword;
        private String mUrl;
        private final String mState;
        private final String mRole;
        private final String mName;

        UserLoginTask(String userName, String password,String state,String role, String name) {

            mUserName = userName;
            mPassword = password;
            mState=state;
            mRole=role;
            mName=name;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            JSONObject params = new JSONObject();
            try {
                params.put("email", mUserName);
                params.put("password", mPassword);
                // Blocks this worker thread until makeRequest returns, then stores the reply text
                // in the shared resultIndoor field.
                resultIndoor = modStatic.makeRequest(modStatic.urlLoginApi, params.toString());
            } catch (JSONException e) {
                Log.e("Error==>", e.getMessage());
            } catch (Exception e) {
                Log.e("Error==>", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mAuthTask = null;
            try {
                // The reply must be non-null, not the literal text null, non-blank after trimming,
                // and contain success. For example, the empty string left by a failed request
                // falls to LoginActivity.
                if (resultIndoor != null && !resultIndoor.trim().equals("null") && resultIndoor.trim().length() > 0 && resultIndoor.contains("success")) {
                    SetUser(resultIndoor,mUserName,mPassword,mState,mRole,mName);
                } else {

                    Intent  intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                // A success reply that fails to parse ends here: the error is logged and the user
                // stays on this screen.
                Log.e("Error==>", e.getMessage());
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
