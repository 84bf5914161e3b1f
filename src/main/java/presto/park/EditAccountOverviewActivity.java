/*
 * Shows a read-only summary of the stored account and links to the screens that edit it. onCreate
 * reads the Gson-serialized Account from default shared preferences under "accountdata" and starts
 * a settings request. The labels are filled in onResume, but only after that request calls back
 * through onSettingsRequestCompleted. onResume re-reads "accountdata" on every pass, so changes
 * written there, such as by the owner editor, show up when the user returns. Row taps, the
 * floating button and the menu's save item each open another activity.
 */
package presto.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import presto.park.asynctasks.AsyncGetSettingsTask;
import presto.park.asynctasks.SettingsRequestCompleted;
import presto.park.pojo.Account;
import presto.park.pojo.CreditCard;
import presto.park.pojo.PaymentMethod;
import presto.park.util.AccessData;
import presto.park.util.Util;

public class EditAccountOverviewActivity extends AppCompatActivity implements SettingsRequestCompleted {
    Account account = null;
    private TextView accountOwner;
    private TextView subText;
    private TextView secondSubText;
    private TextView accountEditTarif;
    private TextView paymentMethodDetail;
    SharedPreferences prefs;
    /**
     * Gate for onResume: stays false until the settings task reports back, and while false the
     * labels are left unfilled.
     */
    boolean settingsLoaded;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account_overview);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsLoaded=false;

        accountOwner = findViewById(R.id.edit_account_holder);
        subText = findViewById(R.id.edit_account_details);
        secondSubText = findViewById(R.id.edit_second_account_details);
        accountEditTarif = findViewById(R.id.account_edit_tarif);
        paymentMethodDetail = findViewById(R.id.account_edit_paymentmethod);
        // get Account
        Gson gson = new Gson();
        String json = prefs.getString("accountdata", null);
        // Expects account data to be stored already, because getSettings reads the user name and
        // password straight from this object.
        this.account =  gson.fromJson(json, Account.class);
        getSettings(account);


        LinearLayout edittarif=findViewById(R.id.account_edit_tarif_layout);
        edittarif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), AccountTarifChooserActivity.class);
                startActivity(i);
            }
        });

        LinearLayout editpayment=findViewById(R.id.account_edit_payment_layout);
        editpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), PaymentMethodActivity.class);
                startActivity(i);
            }
        });

        LinearLayout editsettings=findViewById(R.id.account_edit_settings_layout);
        editsettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), MySettingsActivity.class);
                startActivity(i);
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), AccountListChooseActivity.class);
                startActivity(i);
                // Finishing removes this screen from the back stack, so the account chooser
                // replaces it instead of sitting on top of it.
                finish();
            }
        });
        initToolBar();
    }

    @Override
    public void onSettingsRequestCompleted(){
        settingsLoaded=true;
        // Renders the labels as soon as settings arrive, because the system's own onResume may
        // already have run and returned early at the gate.
        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a completed settings request, the TextViews keep their layout defaults. This
        // includes the offline case, where getSettings never starts the task.
        if (settingsLoaded==false) return;

        StringBuilder detailline = new StringBuilder();
        StringBuilder details = new StringBuilder();
        StringBuilder detail2line = new StringBuilder();
        Gson gson = new Gson();
        String json = prefs.getString("accountdata", null);
        this.account =  gson.fromJson(json, Account.class);

        if (account.getCompanyName()!=null){
            detailline.append(account.getCompanyName());
            if (account.getSurName()!=null) {
                details.append(account.getSurName() );
                details.append(" ");
            }
            if (account.getLastName()!=null) {
                details.append(account.getLastName() );
                details.append(" ");
            }
            detail2line.append(String.valueOf(account.getCustomerNr())  );
            if (account.geteMail()!=null) {
                detail2line.append(", " );
                detail2line.append(account.geteMail() );
                detail2line.append(" ");
            }
        }
        else{
            if (account.getSurName()!=null) {
                detailline.append(account.getSurName());
                detailline.append(" ");
            }
            if (account.getLastName()!=null) {
                detailline.append(account.getLastName());
            }
            details.append(String.valueOf(account.getCustomerNr()));
            if (account.geteMail()!=null) {
                details.append(", " );
                details.append(account.geteMail() );
                details.append(" ");
            }
        }

        accountOwner.setText(detailline.toString());
        subText.setText(details.toString());
        secondSubText.setText(detail2line.toString());


        // A negative tariff means variable. Tariff 0 is fair use, switching to a "premium next"
        // text when the new tariff is 1. Tariff 1 is premium, switching to a "fair use next" text
        // when the new tariff is 0. Any other value leaves the label as it was.
        if (account.getTarif()<0)
            accountEditTarif.setText(getString(R.string.tarifvairabel) +", " +getString(R.string.tarifvardescr))  ;
        else if (account.getTarif()==0)
            {
                if (account.getNewTarif()==1)
                    accountEditTarif.setText(getString(R.string.tarif_fairuse_premium_next))  ;
                else
                    accountEditTarif.setText(getString(R.string.tarif_fairuse_header))  ;
            }
        else if (account.getTarif()==1)
            {
                if (account.getNewTarif()==0)
                        accountEditTarif.setText(getString(R.string.tarif_premium_fairuse_next))  ;
                    else
                        accountEditTarif.setText(getString(R.string.tarif_premium_header))  ;
            }

        // Starts from the postpaid label, which is the base text for every payment kind except
        // prepaid and phone bill.
        String tmp=getString(R.string.postpaid);
        if (account.getPaymentId()==PaymentMethod.PAYMENT_METHOD_PREPAID)
            paymentMethodDetail.setText(getString(R.string.prepaid));
        else{
            // Bank account and phone bill show the label plus the raw selected payment method. For
            // example, a phone bill with method "X" shows the phone-bill label followed by ": X".
            if ((account.getPaymentId()==PaymentMethod.PAYMENT_METHOD_BANKACCOUT||account.getPaymentId()==PaymentMethod.PAYMENT_METHOD_PHONEBILL)){
                if ( account.getPaymentId()==PaymentMethod.PAYMENT_METHOD_PHONEBILL )
                    tmp=getString(R.string.mobile_phone_bill);

                if (  account.getSelectedPaymentMethod()!=null){
                    tmp+=": " + account.getSelectedPaymentMethod();
                }
                paymentMethodDetail.setText(tmp);
            }
            else{
                // For any other kind, the selected method is treated as a card id. It is compared
                // case-insensitively with each card id turned into a string, and the first match
                // adds its masked number and formatted expiry. If no card matches, the label stays
                // plain.
                if (account.getSelectedPaymentMethod() !=null){
                    for (CreditCard elem : account.getCreditCardList()) {
                        if (String.valueOf(elem.getCreditcard_id()).equalsIgnoreCase(account.getSelectedPaymentMethod())){
                            tmp +=": " + elem.getPanMasked() + ", " + Util.beautifyExpDate( elem.getExpDate() );
                            break;
                        }
                    }

                }
                // fall back to the plain label when the card details are too long
                if (tmp.length()>50) tmp=getString(R.string.postpaid);
                paymentMethodDetail.setText(tmp);
            }

        }




    }

    /**
     * Builds the login URL from the base URL plus "applogin", with the user name, password,
     * secphrase and stored Firebase token as parameters. The task is only started when an active
     * network is connected, and it receives this activity as its completion callback. Otherwise a
     * toast is shown and settingsLoaded stays false.
     */
    private void getSettings(Account acc){
        String loginURL = "";
        AccessData url = new AccessData();
        Util u = new Util();

        loginURL = u.prepareURL(url.getBaseURL() + "applogin", "username", acc.getUserName(), "password", acc.getPassWord(), "secphrase", "SECPHRASE_PLACEHOLDER", "fbtoken", prefs.getString("firebasetoken", null));
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // fetch data
            AsyncGetSettingsTask tsk = new AsyncGetSettingsTask(EditAccountOverviewActivity.this, acc.getUserName(), acc.getPassWord(),prefs);
            if (tsk.getStatus() != AsyncTask.Status.RUNNING) tsk.execute(loginURL);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // In this menu the save item does not save anything. It opens the owner editor, whose
            // changes are picked up by the next onResume.
            case R.id.action_menu_save:
                Intent intent = new Intent(getBaseContext(), EditOwnerActivity.class);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_account_overview, menu);
        return true;
    }


    /**
     * The navigation arrow closes the screen, just like the home item in onOptionsItemSelected.
     */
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
