/*
 * Drives the profile screen through Robolectric: renaming through the name dialog, uploading a
 * photo from the gallery or camera, opening offline, and fetching the photo address. Each test
 * signs in with a known account and name and no photo, so the screen starts on its placeholder.
 * Uploads are checked end to end: the test reads back the bytes the stored address serves, decodes
 * them, and waits until the shown bitmap matches. The dialog helpers read ShadowAlertDialog's
 * latest dialog, so each step acts on the dialog the previous click opened.
 */
package tr.com.brivolia.ht400e.android.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.ScreenTest;
import tr.com.brivolia.ht400e.android.Static.modStatic;

/** The profile screen against the stand-in server; real image coding, so a bad image decodes to null. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileSettingsActivityTest extends ScreenTest {
    private ProfileSettingsActivity screen;

    @Before
    public void start() throws Exception {
        // Picasso.get() takes its context from this provider, which Robolectric does not start by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class, "tr.com.brivolia.ht400e.android.com.squareup.picasso");
        signIn("ayse@example.com", "pass-ayse");
        modStatic.name = "Ayşe Kaya";
        // modStatic is static and keeps values between tests, so the photo address is cleared
        // here; upload's wait relies on it starting null.
        modStatic.profileImageUrl = null;
        screen = Robolectric.buildActivity(ProfileSettingsActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void rename(String name) {
        // The button opens a dialog whose view is an EditText. The text is typed there, OK
        // pressed, and the main looper idled so posted work runs.
        screen.findViewById(R.id.btnUpdateName).performClick();
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAccountRenamesAndRefusesEmptyName() throws Exception {
        TextView label = screen.findViewById(R.id.txtProfileUserName);
        assertEquals("ayse@example.com", ((TextView) screen.findViewById(R.id.txtProfileEmail)).getText().toString());
        assertEquals("Ayşe Kaya", label.getText().toString());

        // An empty name must be refused with the invalidName message.
        rename("");
        assertEquals(screen.getString(R.string.invalidName), shadowOf(dialog()).getMessage().toString());
        settle();
        assertNull(screen.resultName);

        rename("Ayşe Yılmaz");
        // A rename is checked in three places: the shared name, the account the server holds, and
        // the label on screen.
        await(() -> "Ayşe Yılmaz".equals(modStatic.name));
        assertEquals("Ayşe Yılmaz", server.account("ayse@example.com").getString("name"));
        assertEquals("Ayşe Yılmaz", label.getText().toString());
    }

    private static Bitmap picture() {
        // A solid 40 by 30 red bitmap, so the uploaded image and the served copy can be compared
        // pixel for pixel with sameAs.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    /** Picks the photo menu's item i and checks its title. */
    private void choose(int i, String title) {
        screen.findViewById(R.id.btnUpdatePhoto).performClick();
        // The menu's adapter holds MenuItems; checking the title ties each index to its choice,
        // Camera at 0 and Gallery at 1.
        assertEquals(title, ((MenuItem) dialog().getListView().getAdapter().getItem(i)).getTitle().toString());
        shadowOf(dialog()).clickOnItem(i);
    }

    /**
     * Picks item i, checks that it asks for action, answers with result, and waits until the
     * screen shows the image the server serves.
     */
    private void upload(int i, String title, String action, Intent result) throws Exception {
        choose(i, title);
        // The screen's pick or capture request is taken from Robolectric's started-activity queue
        // and answered as if the other app returned result.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, request.getAction());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        // The screen stores the photo's address only after the upload, so waiting here waits for
        // the upload.
        await(() -> modStatic.profileImageUrl != null);
        // Reads the bytes the server now serves and decodes them with real image coding; bytes
        // that are not an image decode to null.
        byte[] b = new URL(modStatic.profileImageUrl).openStream().readAllBytes();
        Bitmap sent = BitmapFactory.decodeByteArray(b, 0, b.length);
        ImageView img = screen.findViewById(R.id.imgProfile);
        // False for the placeholder and, as sameAs(null) is false, if the upload is no image.
        await(() -> img.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(sent));
    }

    @Test
    public void galleryPictureIsUploadedAndShown() throws Exception {
        // The gallery answer carries only a content Uri; registering PNG bytes under it lets the
        // screen read the picture through its content resolver.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        upload(1, "Gallery", Intent.ACTION_PICK, new Intent().setData(uri));
    }

    @Test
    public void cameraWaitsForPermissionThenPictureIsUploadedAndShown() throws Exception {
        // A fake camera activity with a default-category filter lets an ACTION_IMAGE_CAPTURE
        // intent resolve in the test.
        ComponentName camera = new ComponentName("cam", "cam.Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT); // resolveActivity asks for default activities
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(camera, filter);
        choose(0, "Camera");
        // Before permission is granted, the screen must request CAMERA, and the loop drains every
        // started activity to check that none is a capture.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        }

        // Once the permission is granted, choosing Camera again must start the capture, which is
        // answered with the bitmap in the data extra.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload(0, "Camera", MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", picture()));
    }

    @Test
    public void offlineOpensWithWarningOnly() {
        // Offline, the screen must still open and show the checkConnection toast.
        goOffline();
        Robolectric.buildActivity(ProfileSettingsActivity.class).setup();
        assertEquals(screen.getString(R.string.checkConnection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getPhotoSetsUrlOrShowsWarning() throws Exception {
        // GetPhoto runs twice on this screen. The first run is for an account the server gives a
        // photo address; the second is for an unknown account, which must end in the _3603 alert.
        String url = server.baseUrl() + "/api/photo/99";
        server.account("ayse@example.com").put("photoURL", url);
        screen.userName = "ayse@example.com";
        // GetPhoto is an inner class, so each task is built on this screen instance.
        screen.new GetPhoto().execute();
        await(() -> url.equals(modStatic.profileImageUrl));

        screen.userName = "nobody@example.com";
        screen.new GetPhoto().execute();
        await(() -> dialog() != null);
        assertEquals(screen.getString(R.string._3603), shadowOf(dialog()).getMessage().toString());
    }
}
