/*
 * Shows a fixed screen inflated from the activity_connection_error layout, and adds nothing beyond
 * setting that content view in onCreate.
 */
package tr.com.brivolia.ht400e.android.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tr.com.brivolia.ht400e.android.R;

public class ConnectionErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_error);
    }
}
