/*
 * Displays a web page inside a WebView, with a toolbar back arrow and a progress dialog that stays
 * up until the first page finishes. onCreate first compares two stored version strings to decide
 * whether to clear the WebView cache, then takes the URL from the intent. As pages finish loading,
 * the client sets the title and, for some URLs, the getTransactions flag, while links with certain
 * markers are handed to an outside app. When the activity is destroyed with that flag set and
 * account data stored, it starts an account refresh if a network is connected and opens
 * MainActivity.
 */
package presto.park.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import presto.park.MainActivity;
import presto.park.R;
import presto.park.asynctasks.AsyncGetAccountInfo;
import presto.park.pojo.Account;

public class WebViewActivity extends AppCompatActivity {
    private ProgressDialog progressBar;
    String url;
    boolean wasLoadScreen;
    SharedPreferences prefs;
    boolean clearCache;
    boolean wasRegister;
    /**
     * Reset in onCreate and only ever set to true by onPageFinished. onDestroy reads it to decide
     * whether account data is refreshed.
     */
    boolean getTransactions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clearCache = false;
        getTransactions=false;
        wasRegister=false;
        wasLoadScreen=false;
        // When only the server version is stored, it is copied to the local key without clearing
        // the cache. When both exist and the server value parses as the larger double, the cache
        // is marked for clearing and the local key updated. For example, local "1.2" and server
        // "1.3" clears the cache, but "1.9" to "1.10" does not, because "1.10" parses as 1.1. A
        // value that does not parse throws NumberFormatException, which the empty catch swallows,
        // leaving the cache and both keys untouched.
        try {
            if (prefs.getString("reactversion",null)==null && prefs.getString("serverreactversion",null)!=null)
            {
                SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = pref1.edit();
                editor.putString("reactversion", pref1.getString("serverreactversion",null));
                editor.apply();
            }
            else if (prefs.getString("serverreactversion",null)!=null && prefs.getString("reactversion",null)!=null && Double.parseDouble(prefs.getString("serverreactversion", null))> Double.parseDouble(prefs.getString("reactversion", null))) {
                    // a newer server version invalidates the cached web content
                    clearCache = true;
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("reactversion", pref.getString("serverreactversion", null));
                    editor.apply();

            }
        }
        catch (Exception e)
        {

        }
        // Without extras the default address is loaded. With extras, the "url" key must be
        // present, because a missing key yields null and url.contains below would throw.
        Bundle extras = getIntent().getExtras();
        url="https://www.webapp.example";
        if(extras !=null) {
            url = extras.getString("url");
            wasRegister = extras.getBoolean("wasregister");
        }
        initToolBar();
        // The dialog title reads as a secure connection when the URL contains one particular site
        // marker, and as loading otherwise.
        progressBar = ProgressDialog.show(this, url.contains("bbva")?getString(R.string.connectingsecure):getString(R.string.loading),
                getString(R.string.ongoing));
        WebView myWebView = findViewById(R.id.InvoiceWebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // Only the first finished page dismisses the dialog; later pages find it no longer
                // showing.
                if (progressBar!=null && progressBar.isShowing())
                    progressBar.dismiss();
                // Substrings are tested in this order, so a URL containing "ticketlist" never
                // reaches the later branches. Flags set here stay true for the rest of the
                // activity's life, even after the user navigates away.
                if (url.contains("ticketlist"))
                    setTitle(getResources().getText(R.string.title_account_movements));
                else if (url.contains("vignette"))
                    ;
                else if (url.contains("bbva") && url.contains("mode=1")){
                    setTitle(getResources().getText(R.string.title_activity_add_credit_card));
                    getTransactions=true;
                    wasLoadScreen=true;
                } else if (url.contains("bbva") && url.contains("mode=2")){
                    setTitle(getResources().getText(R.string.loadaccount));
                    getTransactions=true;
                    wasLoadScreen=true;
                } else if (url.contains("paypal")){
                    setTitle(getResources().getText(R.string.loadaccount));
                    getTransactions=true;
                } else if (url.contains("faq")){ } else if (url.contains("owner")) {
                    getTransactions = true;
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url){
                // Links containing one of these substrings open in an external app through
                // ACTION_VIEW, and the WebView stays on its page. Every other link is loaded
                // explicitly into this WebView.
                if (url != null && (url.contains("billservice") || url.contains("recipeservice") || url.contains("satispay"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }
        });
        // The cache is cleared before the first load, so that page is not served from the stale
        // cache.
        if (clearCache)
        myWebView.clearCache(true);
        myWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }
    /**
     * The toolbar's back arrow closes the activity, just like the home menu item handled below.
     */
    public void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onDestroy() {
        // The progress dialog is dismissed so the destroyed activity does not leak its window.
        super.onDestroy();
        if (progressBar!=null && progressBar.isShowing())
            progressBar.dismiss();
       if (getTransactions) {
           Util util=new Util();
           AccessData accessData = new AccessData();
           Gson gson = new Gson();
           String json = prefs.getString("accountdata", null);
           // The stored account JSON is parsed with Gson. With no stored data, fromJson yields
           // null and nothing further happens.
           Account acct = gson.fromJson(json, Account.class);
           if (acct != null) {
               // The login URL carries the stored user name, password and push token as parameters
               // for the refresh task.
               String url = util.prepareURL(accessData.getBaseURL() + "applogin", "username", acct.getUserName(),
                       "password", acct.getPassWord(), "secphrase",
                       "SECRET_PASSPHRASE_PLACEHOLDER", "fbtoken", prefs.getString("firebasetoken", null));
                ConnectivityManager connMgr =
                        (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
               NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
               // The refresh runs only when a network is connected, but MainActivity is started
               // either way, as a new task.
               if (networkInfo != null && networkInfo.isConnected())
               {
                   // refresh account data after leaving the web page
                   AsyncGetAccountInfo getData = new AsyncGetAccountInfo(this,acct.getUserName(), acct.getPassWord(), prefs);
                   if (getData.getStatus() != AsyncTask.Status.RUNNING)
                       getData.execute(url);
               }
               Intent in = new Intent(this, MainActivity.class);
               in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(in);
           }
       }
    }
}
