/*
 * Shows the Wi-Fi layout and, when modStatic reports no internet connection, a short toast asking
 * the user to check it; no other work happens here.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import tr.com.brivolia.ht400e.android.R;
import tr.com.brivolia.ht400e.android.Static.modStatic;

public class WifiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);

        // The check runs once, at creation, so a connection lost later is not reported on this
        // screen.
        if (!modStatic.isInternetAvailable(this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
        }
    }
}
