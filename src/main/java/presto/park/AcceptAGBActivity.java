/*
 * Shows a terms page in a WebView, choosing the page from the device language, and moves
 * registration on when the user accepts. An optional Google e-mail and id arrive as intent extras
 * and decide where the accept button leads: with an e-mail it opens the tariff chooser and
 * forwards both values, without one it opens the plain e-mail registration. Either way this screen
 * finishes, so it does not stay behind the next one. The toolbar arrow and the home menu item both
 * just close the screen.
 */
package presto.park;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class AcceptAGBActivity extends AppCompatActivity {
    private Button acceptButton;
    /**
     * Stays null unless the launching intent carried an "email" extra; the accept button uses
     * exactly this null test to pick between the Google path and the e-mail registration path.
     */
    private String googleMail=null;
    private String googleId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_agb);
        setTitle(getString(R.string.agb));
        // Only the language code is read, e.g. "de" for a German locale, and it alone picks the
        // page loaded below.
        String lang = Locale.getDefault().getLanguage();

        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // The values read here are passed on unchanged in the intent started by the accept
            // button.
            try{
                googleMail = extras.getString("email");
                googleId = extras.getString("googleId");
            }catch(Exception e){
                Toast.makeText(this,"ERROR gettingin Bundle Infos!!!", Toast.LENGTH_LONG);
                // Returning here skips all remaining setup, so no page is loaded and neither the
                // accept button nor the toolbar gets a listener.
                return;
            }

        }

        WebView wv;
        wv = findViewById(R.id.acceptagbwebview);
        // JavaScript is switched on for the loaded page, and zoom controls let the user enlarge
        // its text.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        // the WebView does not show PDFs (the English and French terms), so a viewer opens them
        wv.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL is handed to whichever app handles ACTION_VIEW for it; the
                // WebView itself shows nothing for such a response.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // This default page is used when no later test matches. Because contains() is used on the
        // language code, "it" loads the Italian HTML page, while "fr" loads a PDF that reaches the
        // download listener above.
        String url = "https://www.vendor.example/agb.html";
        if(lang.contains("de")){
            url = "https://www.vendor.example/agb_de.html";
        }else if(lang.contains("it")){
            url = "https://www.vendor.example/agb_it.html";
        }else if(lang.contains("en")){
            url = "https://www.vendor.example/agb_en.pdf";
        }else if(lang.contains("fr")){
            url = "https://www.vendor.example/agb_fr.pdf";
        }

        wv.loadUrl(url);
        acceptButton=findViewById(R.id.btnAcceptAgb);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A non-null e-mail means the user came from the Google sign-in path, so the
                // tariff chooser gets both e-mail and id.
                if (googleMail!= null) {
                    Intent intent = new Intent(getBaseContext(), RegisterTarifChooserActivity.class);
                    // CLEAR_TOP together with finish() keeps this screen off the back stack, so
                    // Back from the next screen does not return to the terms.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("email", googleMail);
                    intent.putExtra("googleId", googleId);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getBaseContext(), RegisterEmail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Runs after setContentView because it looks up the toolbar in the inflated layout.
        initToolBar();
    }


    public void initToolBar() {
        Toolbar toolbar= findViewById(R.id.toolbar_small);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcceptAGBActivity.this.finish();

            }
        });

    }
    /**
     * Handles the action-bar home item the same way as the toolbar arrow and passes every other
     * item to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
