/*
 * Shows the warranty-terms PDF in a WebView, opened through an online document viewer's embed URL.
 * The device's default language selects the Turkish or the English document. Pressing the action
 * bar's Up arrow closes the screen.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import tr.com.brivolia.ht400e.android.R;

public class WarrantyActivity extends AppCompatActivity {
    String language="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty);
        WebView wbwarranty=(WebView)findViewById(R.id.webwarranty);
        // JavaScript is turned on so the embedded viewer page can run its scripts.
        wbwarranty.getSettings().setJavaScriptEnabled(true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        language= Locale.getDefault().getLanguage().toString();
        // Only the code "tr" selects the Turkish file; any other language, such as "de", loads the
        // English one.
        if (language.equals("tr")){
            wbwarranty.loadUrl("https://docs.google.com/gview?embedded=true&url="+"http://docserver.example:9090/api/pdf?name=ht500set-garanti-sartlari");

        }else{
            wbwarranty.loadUrl("https://docs.google.com/gview?embedded=true&url="+"http://docserver.example:9090/api/pdf?name=ht500set-garanti-sartlari-en");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // The Up arrow enabled above reports android.R.id.home, and finish returns to the previous
        // screen.
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }else
        {
            return super.onOptionsItemSelected(item);
        }
    }
}
