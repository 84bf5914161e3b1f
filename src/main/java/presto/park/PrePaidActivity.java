/*
 * Presents a screen of account top-up choices whose handlers each start another activity. The
 * option held in satispayView is shown only when the default locale's language is German or
 * Italian. gotoPayPal and gotoCreditcard first read the account stored as JSON under "accountdata"
 * in the default shared preferences. They then build a URL carrying its user name and password
 * through Util.prepareURL and AccessData.getReactURL, and open it in WebViewActivity. Every
 * handler except gotoSatispay finishes this activity after launching the next one.
 */
package presto.park;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

public class PrePaidActivity extends AppCompatActivity{

    /**
     * Option view that onCreate shows or hides depending on the device language.
     */
    ImageView satispayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_paid);
        setTitle(getString(R.string.loadaccount));
        satispayView = findViewById(R.id.prepaid_satispay);
        // Only the language part of the default locale is compared, ignoring case, so German or
        // Italian shows the option whatever the country; every other language hides it.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de") || Locale.getDefault().getLanguage().equalsIgnoreCase("it")) {
            satispayView.setVisibility(View.VISIBLE);
        }
        else {
            satispayView.setVisibility(View.GONE);
        }
        // Runs after setContentView because it looks up toolbar_small in the inflated layout.
        initToolBar();
    }

    public void initToolBar() {
        Toolbar myToolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        // The navigation arrow only finishes, returning to whichever activity started this one.
        myToolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The home/up item also closes the screen; any other item falls through to the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Unlike the other handlers, this one does not finish, so back returns to this screen.
     */
    public void gotoSatispay(View v) {
        startActivity(new Intent(getBaseContext(), SatispayPreAuthActivity.class));
    }

    public void gotoGooglepay(View v) {
        Intent anIntent = new Intent(getBaseContext(), CheckoutActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing CheckoutActivity in the
        // task if one is there; finish then drops this screen.
        anIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(anIntent);
        finish();
    }

    public void gotoPayPal(View v) {
        AccessData data = new AccessData();
        // With nothing stored under "accountdata", getString yields null and Gson's fromJson
        // returns null for null input, so the tap does nothing.
        Account anAccount = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).getString("accountdata", null), Account.class);
        if ( anAccount == null ) {
            return;
        }

        Intent anIntent = new Intent(getBaseContext(), WebViewActivity.class);
        // Parameters are passed as alternating name/value pairs; the user name is trimmed, while
        // the password is passed as stored.
        anIntent.putExtra("url", data.getReactURL(new Util().prepareURL("paypal/", "username", anAccount.getUserName().trim(), "password", anAccount.getPassWord())));
        anIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(anIntent);
        finish();
    }

    public void gotoCreditcard(View v) {
        AccessData data = new AccessData();
        Account anAccount = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this.getBaseContext()).getString("accountdata", null), Account.class);
        if ( anAccount == null ) {
            return;
        }

        Intent anIntent = new Intent(getBaseContext(), WebViewActivity.class);
        // Same flow as gotoPayPal, but with the "bbva/" path and an extra "mode" pair set to "2".
        anIntent.putExtra("url", data.getReactURL(new Util().prepareURL("bbva/", "username", anAccount.getUserName().trim(), "password", anAccount.getPassWord(), "mode", "2")));
        anIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(anIntent);
        finish();
    }



}
