/*
 * Lets the user change their profile name and profile photo on a remote service, and shows the
 * current photo. onCreate wires the name button to a dialog that starts PostName, and the photo
 * button to a context menu whose items open the camera or an image picker. onActivityResult turns
 * the returned image into a Base64 JPEG in ImagesSend, which PostPhoto then posts. SetPhoto and
 * SetName parse the JSON replies, update modStatic.profileImageUrl or modStatic.name, and refresh
 * the screen. The UI thread and the background tasks pass data through instance fields, so each
 * field must be written before the task that reads it is started.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import tr.com.brivolia.ht400e.android.Database.Database;
import tr.com.brivolia.ht400e.android.Model.HomesModel;
import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.Static.modStatic;

public class ProfileSettingsActivity extends AppCompatActivity {
    TextView txtProfileUserName, txtProfileEmail;
    ImageView imageUser;
    Button btnFotoCek;

    /**
     * Base64 JPEG of the last picked or captured image, with no line breaks. It stays empty until
     * onActivityResult fills it, and PostPhoto reads it on its background thread.
     */
    String ImagesSend="";

    /**
     * Rows returned by Database.ListClient; only the "user" value of the first row is read, into
     * userName.
     */
    ArrayList<HashMap<String, String>> user;
    /**
     * Written in onActivityResult and read by GetPhoto as the Email query value.
     */
    String userName;
    /**
     * One request code is shared by the camera, the picker and the permission requests, so
     * onActivityResult handles capture and pick in a single case and tells them apart by whether
     * the returned intent carries a URI.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Set by the name dialog's OK handler before PostName starts; PostName reads it off the UI
     * thread.
     */
    String newName;
    String Name;

    /**
     * Reply fields are written in doInBackground and read in onPostExecute; each stays null until
     * its request returns.
     */
    String resultGetPhoto;
    String resultPhoto;
    String resultName;

    String resultData;

    ArrayList<HomesModel> lstData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);

        // View lookups and listeners are set up only when a connection is available; offline, only
        // a toast appears and every view field stays null.
        if (modStatic.isInternetAvailable(this)) {
            imageUser = (ImageView) findViewById(R.id.imgProfile);
            Button btnProfileUserName = (Button) findViewById(R.id.btnUpdateName);
            Button btnUploadPhoto = (Button) findViewById(R.id.btnUpdatePhoto);

            txtProfileEmail = (TextView) findViewById(R.id.txtProfileEmail);
            txtProfileUserName = (TextView) findViewById(R.id.txtProfileUserName);
            txtProfileEmail.setText(modStatic.username);
            txtProfileUserName.setText(modStatic.name);


            btnFotoCek = (Button) findViewById(R.id.btnFotoCek);


            btnProfileUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog's input is capped at 50 characters and prefilled with the current
                    // name.
                    final EditText txtName = new EditText(ProfileSettingsActivity.this);
                    txtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    txtName.setText(modStatic.name);
                    AlertDialog.Builder alert = new AlertDialog.Builder(ProfileSettingsActivity.this);

                    alert.setTitle(R.string.updateUserName);
                    alert.setView(txtName);
                    alert.setNegativeButton(R.string.btncancel, null);
                    alert.setPositiveButton(R.string.btnok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Stored in the field so that PostName, started below, can read it.
                            newName = txtName.getText().toString();
                            if (modStatic.isInternetAvailable(ProfileSettingsActivity.this)) {

                                // Only an exactly empty string is rejected with the invalidName
                                // warning; anything else is sent as typed.
                                if (newName.equals("")) {
                                    modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string.invalidName), ProfileSettingsActivity.this);
                                } else {

                                    // The request runs off the UI thread, and the reply is handed
                                    // to SetName when it finishes.
                                    new PostName().execute();

                                }
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.checkConnection), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    });

                    alert.show();

                }
            });

            btnUploadPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // This works because the same button is registered for a context menu below;
                    // the menu it opens is built by onCreateContextMenu.
                    openContextMenu(view);
                }
            });

            registerForContextMenu(findViewById(R.id.btnUpdatePhoto));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.checkConnection), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, onCreate looked up no image view, so there is nothing to load into.
        if (imageUser != null)
            SetPhotos();
    }

    /**
     * Picasso shows the profilarkaplan placeholder while the photo at modStatic.profileImageUrl
     * loads. This is called from onResume and again from SetPhoto after a new URL arrives.
     */
    public void SetPhotos() {
        Picasso.get().load(modStatic.profileImageUrl).placeholder(R.drawable.profilarkaplan).into(imageUser);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(getResources().getString(R.string.uploadPhoto));

        // Each entry of the MenuItems array gets its index as both item id and order, so
        // onContextItemSelected treats id 0 as the camera and id 1 as the gallery; any further
        // entries fall to default and do nothing.
        String[] menuItems = getResources().getStringArray(R.array.MenuItems);
        for (int i = 0; i < menuItems.length; i++) {
            menu.add(Menu.NONE, i, i, menuItems[i]);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int menuItemIndex = item.getItemId();

        // All three permission states are read once at tap time, so the checks below use these
        // values even after requests have been made.
        int PermissionsResultWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int PermissionsResultReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int PermissionsResultCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        switch (menuItemIndex) {
            case 0:
                if (PermissionsResultWriteStorage == PackageManager.PERMISSION_GRANTED && PermissionsResultReadStorage == PackageManager.PERMISSION_GRANTED && PermissionsResultCamera == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent();
                } else {
                    // Each missing permission gets its own requestPermissions call, all under
                    // REQUEST_IMAGE_CAPTURE.
                    if (PermissionsResultWriteStorage != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE_CAPTURE);
                    }
                    if (PermissionsResultReadStorage != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_IMAGE_CAPTURE);
                    }
                    if (PermissionsResultCamera != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
                    }
                    // Without the camera right the capture is refused; the user taps again once
                    // it is granted.
                    if (PermissionsResultCamera == PackageManager.PERMISSION_GRANTED)
                        dispatchTakePictureIntent();
                }
                break;

            case 1:
                if (PermissionsResultWriteStorage == PackageManager.PERMISSION_GRANTED && PermissionsResultReadStorage == PackageManager.PERMISSION_GRANTED && PermissionsResultCamera == PackageManager.PERMISSION_GRANTED) {
                    // ACTION_PICK with an image type returns a content URI, which onActivityResult
                    // reads through MediaStore.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, REQUEST_IMAGE_CAPTURE);
                } else {
                    if (PermissionsResultWriteStorage != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE_CAPTURE);
                    }
                    if (PermissionsResultReadStorage != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_IMAGE_CAPTURE);
                    }
                    if (PermissionsResultCamera != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE);
                    }
                    // The picker starts straight after the permission requests, without waiting
                    // for their outcome.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, REQUEST_IMAGE_CAPTURE);
                }
                break;

            default:
                break;
        }

        // True is returned for every item, including unknown ids, so the selection is always
        // reported as handled.
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        // -1 marks an unknown orientation; it stays -1 when the cursor is null or has no row, and
        // the switch below then leaves the image unrotated.
        int orientation = -1;
        Bitmap mBitmap = null;
        Bitmap scaledBmp;
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // A cancelled or failed result does nothing.
                if (resultCode == RESULT_OK) {
                    Bundle extras = imageReturnedIntent.getExtras();
                    // A gallery pick comes back with a URI; a camera capture started by
                    // dispatchTakePictureIntent has none and delivers its bitmap in the "data"
                    // extra instead.
                    Uri selectedImage = imageReturnedIntent.getData();
                    if (selectedImage != null) {
                        String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
                        // managedQuery returns a cursor managed by the activity, used here to read
                        // the ORIENTATION column of the picked image's MediaStore row.
                        Cursor c = managedQuery(selectedImage, projection, null, null, null);
                        if (c != null && c.moveToFirst())
                            orientation = c.getInt(c.getColumnIndex(projection[0]));
                        try {
                            mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            // The copy drops one pixel from the right and bottom edges, e.g. a
                            // 1000x800 image becomes 999x799.
                            int width = mBitmap.getWidth() - 1;
                            int height = mBitmap.getHeight() - 1;
                            Bitmap newImage = Bitmap.createBitmap(mBitmap, 0, 0, width, height);

                            // Only a rotated image replaces the original bitmap
                            switch (orientation) {
                                case 90:
                                    // A 90 or 270 turn swaps the sides, so the 999x799 copy
                                    // becomes 799x999.
                                    mBitmap = rotateImage(newImage, 90);
                                    break;
                                case 180:
                                    mBitmap = rotateImage(newImage, 180);
                                    break;
                                case 270:
                                    mBitmap = rotateImage(newImage, 270);
                                    break;
                            }
                        } catch (IOException e) {
                            // An unreadable pick leaves no bitmap to scale, so nothing is sent.
                            return;
                        }

                        // Compressing here
                        scaledBmp = Bitmap.createScaledBitmap(mBitmap, 480, 640, true);
                        // The scaled bitmap is exactly 480 wide and 640 high whatever the source
                        // shape, so other aspect ratios are stretched. It is then encoded as JPEG
                        // at quality 20 on the 0 to 100 scale.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        scaledBmp.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);

                        byte[] b = byteArrayOutputStream.toByteArray();
                        // NO_WRAP keeps the output on one line, so PostPhoto can place it directly
                        // after its data URI prefix.
                        ImagesSend = Base64.encodeToString(b, Base64.NO_WRAP);
                    } else {
                        Bitmap newImage = null;

                        // The camera bitmap is cropped by one pixel per side and compressed, but
                        // not scaled to 480x640 as in the gallery branch.
                        Bitmap imageBitmap = (Bitmap) extras.get("data");
                        int width = imageBitmap.getWidth() - 1;
                        int height = imageBitmap.getHeight() - 1;

                        newImage = Bitmap.createBitmap(imageBitmap, 0, 0, width, height);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG, as PostPhoto labels every upload as image/jpeg.
                        newImage.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);

                        byte[] b = byteArrayOutputStream.toByteArray();
                        ImagesSend = Base64.encodeToString(b, Base64.NO_WRAP);
                    }

                    // An empty client table leaves userName at its previous value.
                    Database db = new Database(getApplicationContext());
                    user = db.ListClient();
                    if (user.size() > 0)
                        userName = user.get(0).get("user");

                    if (modStatic.isInternetAvailable(this)) {
                        // PostPhoto reads the ImagesSend value written just above.
                        new PostPhoto("", "").execute();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.checkConnection), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
        }
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so width and height swap for 90 and
     * 270. The true flag filters pixels while transforming.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing starts and the tap has no visible
        // effect.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * A success reply holds its payload under "response", which is read as text and parsed a
     * second time; its photoURL becomes modStatic.profileImageUrl and is shown. Any other reply is
     * searched as raw text for the codes in order, and the first match picks the warning, e.g. a
     * reply containing "code":3604 shows _3604. A reply with none of them shows nothing. A null or
     * empty reply returns at once, and parse errors or missing keys are logged.
     */
    public void SetPhoto(String data) {

        try {
            if (data == null || data.equals("")) return;

            JSONObject jObj = new JSONObject(data);
            if (jObj.getString("result").equals("success")) {
                String resData = jObj.getString("response");
                jObj = new JSONObject(resData);
                modStatic.profileImageUrl = jObj.getString("photoURL");

                SetPhotos();

            } else {
                if (data.contains(":3602"))
                {
                    modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string._3602), ProfileSettingsActivity.this);

                } else if (data.contains(":3603"))
                {
                    modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string._3603), ProfileSettingsActivity.this);

                } else if (data.contains(":3604"))
                {
                    modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string._3604), ProfileSettingsActivity.this);

                } else if (data.contains(":3605"))
                {
                    modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string._3605), ProfileSettingsActivity.this);

                }

            }
        } catch (Exception e) { //Hata oluştu
            Log.e("Error==>", e.getMessage());

        }
    }


    /**
     * Fetches the photo record with a GET to urlGetPhotoApi, appending userName as it stands and
     * sending the access token as a Bearer header, with the same timeout for connecting and
     * reading. The reply goes to SetPhoto on the UI thread; after a failed request resultGetPhoto
     * keeps its previous value, which is null if no request has succeeded.
     */
    public class GetPhoto extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                URL url = new URL(modStatic.urlGetPhotoApi + "Email=" + userName);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Authorization", "Bearer " + modStatic.access_token);
                conn.setConnectTimeout(modStatic.timeout);
                conn.setReadTimeout(modStatic.timeout);


                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder result = new StringBuilder();
                    String line;
                    // readLine drops line endings, so a reply spread over several lines is joined
                    // into one string before parsing.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();

                    resultGetPhoto = result.toString();

                } finally {
                    // The connection is closed whether reading succeeds or throws.
                    conn.disconnect();
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage(), e);
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            SetPhoto(resultGetPhoto);
        }
    }

    public class PostPhoto extends AsyncTask<Void, Void, Void> {
        private final String mC_CODE;
        private final String mH_CODE;

        PostPhoto(String code, String hCode) {
            mC_CODE = code;
            mH_CODE = hCode;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The body is {"token", "stationID", "data": {"type": "profile", "image":
            // "data:image/jpeg;base64,…"}}, sent through modStatic.makeRequest to urlSetPhotoApi.
            JSONObject requestData = new JSONObject();

            try {

                requestData.put("token", modStatic.access_token);
                requestData.put("stationID", modStatic.EspID);

                JSONObject nField = new JSONObject();
                nField.put("type", "profile");
                nField.put("image", "data:image/jpeg;base64," + ImagesSend);

                requestData.put("data", nField);

                // Any exception is caught silently and leaves resultPhoto at its previous value.
                resultPhoto = modStatic.makeRequest(modStatic.urlSetPhotoApi, requestData.toString());
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A non-empty reply goes to SetPhoto, which shows the warning of an error code. An
            // empty or null reply shows the _3605 warning.
            if (resultPhoto != null && !resultPhoto.isEmpty()) {
                SetPhoto(resultPhoto);
            } else {
                modStatic.ShowInfo(getResources().getString(R.string.Warning), getResources().getString(R.string._3605), ProfileSettingsActivity.this);
            }

        }
    }

    public class PostName extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The body carries token, stationID, type "profile" and the name typed in the dialog,
            // sent through modStatic.makeRequest to urlSetNameApi; an exception leaves resultName
            // unchanged.
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("token", modStatic.access_token);
                requestData.put("stationID", modStatic.EspID);
                requestData.put("type", "profile");
                requestData.put("name", newName);

                resultName = modStatic.makeRequest(modStatic.urlSetNameApi, requestData.toString());
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread, so SetName can update the name label directly.
            SetName(resultName);
        }
    }

    /**
     * On success the "response" text is parsed again, its "name" becomes modStatic.name, and the
     * label is updated. A null or empty reply returns at once, any other result is ignored without
     * a message, and parse errors are logged.
     */
    public void SetName(String data) {

        try {
            if (data == null || data.equals("")) return;

            JSONObject jObj = new JSONObject(data);
            if (jObj.getString("result").equals("success")) {
                String resData = jObj.getString("response");
                jObj = new JSONObject(resData);
                modStatic.name = jObj.getString("name");

                txtProfileUserName.setText(modStatic.name);

            }
        } catch (Exception e) { //Hata oluştu
            Log.e("Error==>", e.getMessage());

        }
    }
}
