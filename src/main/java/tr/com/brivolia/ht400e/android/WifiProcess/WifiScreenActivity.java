package tr.com.brivolia.ht400e.android.WifiProcess;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the code here only opens; it has no content of its own in this part of the app.
 */
public class WifiScreenActivity extends AppCompatActivity {
}
