/*
 * Presents a screen of payment-method options. A credit-card row opens an in-app web view built
 * from the stored account's credentials, and a bank-account row and a mobile-bill row each open
 * their own activity. The wasRegister flag arrives as an intent extra and is forwarded only to the
 * web view. The bank-account row is shown only when the device language is German, and both the
 * back arrow and the home item close the screen.
 */
package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

public class AddPaymentMethodActivity extends AppCompatActivity {

    /**
     * True when the launching intent carried "wasregister" as true; stays false when there are no
     * extras or the key is absent.
     */
    boolean wasRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_method);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        wasRegister = false;
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            wasRegister = extras.getBoolean("wasregister");
        }
        LinearLayout addCreditCard = findViewById(R.id.add_payment_method_creditcard_layout);
        addCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccessData data = new AccessData();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // The account is read from the JSON stored under "accountdata" at click time; with
                // no stored value Gson yields null and the click does nothing, so no web view
                // opens without credentials.
                Account account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
                if (account == null) {
                    return;
                }


                Intent browserIntent = new Intent(getBaseContext(), WebViewActivity.class);
                // The query is built from path "bbva/" with the trimmed user name, the password
                // and mode "1", then turned into a full address by AccessData.getReactURL.
                browserIntent.putExtra("url", data.getReactURL(new Util().prepareURL("bbva/", "username",
                        account.getUserName().trim(), "password", account.getPassWord(), "mode", "1")));
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing WebViewActivity in the task to the
                // front and removes the activities above it, instead of stacking a second copy.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                browserIntent.putExtra("wasregister", wasRegister);
                startActivity(browserIntent);
                }
        });

        LinearLayout addBankAccount = findViewById(R.id.add_payment_method_sepa_layout);
        addBankAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addBankAccount = new Intent();
                addBankAccount.setClass(getBaseContext(), AddBankAccountActivity.class);
                startActivity(addBankAccount);
            }
        });

        LinearLayout addMobileBill = findViewById(R.id.add_payment_method_mobilebill_layout);
        addMobileBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	Intent addMobileBill = new Intent();
                addMobileBill.setClass(getBaseContext(), AddMobilePhoneBillActivity.class);
                startActivity(addMobileBill);
            }
        });

        // SEPA bank account payments are available only for German
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")){
            addBankAccount.setVisibility(View.VISIBLE);
        }
        else {
            addBankAccount.setVisibility(View.GONE);
        }

        // Called after the first toolbar setup, so the toolbar_small bar becomes the action bar in
        // effect and its arrow closes the activity.
        initToolBar();
     }

    // On button back click, close the activity.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initToolBar() {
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
    

}
