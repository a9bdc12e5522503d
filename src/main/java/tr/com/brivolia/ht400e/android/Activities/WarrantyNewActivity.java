/*
 * Works the same way as the other warranty screen, but with its own layout and WebView id. It
 * loads the Turkish or English warranty PDF through an online document viewer, depending on the
 * device's default language, and the Up arrow finishes the activity.
 */
package tr.com.brivolia.ht400e.android.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import tr.com.brivolia.ht400e.android.R;

public class WarrantyNewActivity extends AppCompatActivity {
    String language="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_new);
        WebView wbwarranty=(WebView)findViewById(R.id.warrantynew);
        // JavaScript is on so the embedded viewer page can run its scripts.
        wbwarranty.getSettings().setJavaScriptEnabled(true);

        language= Locale.getDefault().getLanguage().toString();

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        // Any language code other than "tr" falls back to the English document.
        if (language.equals("tr")){
            wbwarranty.loadUrl("https://docs.google.com/gview?embedded=true&url="+"http://docserver.example:9090/api/pdf?name=ht500set-garanti-sartlari");

        }else{
            wbwarranty.loadUrl("https://docs.google.com/gview?embedded=true&url="+"http://docserver.example:9090/api/pdf?name=ht500set-garanti-sartlari-en");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }else
        {
            // Items other than Up get the default handling.
            return super.onOptionsItemSelected(item);
        }
    }
}
