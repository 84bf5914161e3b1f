/*
 * Enables mobile phone billing in two steps. First a TAN is requested for the entered number
 * through "dimocoservices" with cmd "sendtan", then the entered TAN is sent with cmd "verifytan".
 * The verifyTan flag decides which step the single action button runs. It becomes true only when
 * the sendtan reply starts with "-9006", which also reveals the TAN field, the resend button and
 * the terms checkbox. The customer id comes from the cached Account or, for a new user, from a
 * "-9006#id" reply kept in newCustomerId. A JSON verifytan reply replaces the cached account and
 * tariff data in the default SharedPreferences.
 */
package presto.park;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import presto.park.pojo.Account;
import presto.park.pojo.TarifInfos;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class AddMobilePhoneBillActivity extends AppCompatActivity {

    // UI references.
    private EditText telNr               = null;
    private EditText tanField            = null;
    private TextView tanSentxt            = null;
    private ImageView resendTan            = null;
    private Button   actionBtn           = null;
    private LinearLayout tanView         = null;
    private CheckBox chkAgb;
    /**
     * Mirrors the checkbox state, set by its click listener; activateMobilePhoneBill refuses to
     * run while this is false.
     */
    private boolean agbAccepted = false;
    /**
     * Hidden in onCreate and shown only after a "-9006" sendtan reply.
     */
    private RelativeLayout handyrechnungchkAgbView = null;

    /**
     * Keep track of the TAN tasks so they are not started twice.
     */
    private tanTask             requestTANTask   = null;
    private activateMobilePhoneBillTask verifyTANTask    = null;
    private SharedPreferences prefs = null;
    Account activeAccount;

    private SharedPreferences.Editor editor;

    private ProgressDialog progressDialog;
    private AlertDialog.Builder alertDialog;

    /**
     * false: the action button requests a TAN. true: it verifies the TAN. The shown code sets it
     * to true after a "-9006" reply and never back to false.
     */
    private boolean verifyTan = false;
    /**
     * Stays -1 until a "-9006#id" reply supplies a parseable id. It is used only when no cached
     * account exists.
     */
    private long newCustomerId = -1;
    /**
     * On creation of the activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobilephonebill);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prefs = PreferenceManager.getDefaultSharedPreferences(AddMobilePhoneBillActivity.this);

        tanView = findViewById(R.id.tanview);
        handyrechnungchkAgbView = findViewById(R.id.handyrechnungchkAgbView);
        handyrechnungchkAgbView.setVisibility(View.GONE);
        telNr = findViewById(R.id.mobile_phone_number);
        tanField = findViewById(R.id.mobile_phone_tan);
        tanSentxt = findViewById(R.id.mobilePhoneTanSent);
        // The resend button calls sendTan directly, so it uses the same guard and checks as the
        // first request.
        resendTan = findViewById(R.id.resendTanBtn);

        resendTan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTan();
            }
        });

        chkAgb = findViewById(R.id.handyrechnungchkAgb);

        chkAgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    agbAccepted = true;
                } else {
                    agbAccepted = false;
                }
            }
        });

        TextView agbLink = findViewById(R.id.handyrechnunglink);

        agbLink.setMovementMethod(LinkMovementMethod.getInstance());

        actionBtn = findViewById(R.id.MobilePhone_Absenden);
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verifyTan) {
                    activateMobilePhoneBill();
                } else {
                    sendTan();
                }
            }
        });



        initToolBar();

        Gson gson = new Gson();
        // Loaded once when the screen is created. A null account means a new user, which both
        // requests handle with fallback ids.
        activeAccount = gson.fromJson(prefs.getString("accountdata", null), Account.class);

        String phoneNr = null;
        try {
            // The number is prefilled from the device only when READ_PHONE_STATE is granted. A
            // null result, a missing permission or any exception all leave the field empty.
            if (checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                phoneNr = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            }
        } catch (Exception e) { // any exception will be ignored

        }
        if (phoneNr == null) {
            phoneNr = "";
        }
        telNr.setText(phoneNr);
    }

    /**
     * Validates the phone number and starts the sendtan request. An error on either check keeps
     * the request from being sent.
     */
    public void sendTan() {
        if (requestTANTask != null) {
            return;
        }

        telNr.setError(null);
        tanField.setError(null);


        boolean cancel = false;
        View focusView = null;

        // current mobile phonenumber present
        if (TextUtils.isEmpty(telNr.getText().toString())) {
            telNr.setError(getString(R.string.error_field_required));
            focusView = telNr;
            cancel = true;
        }

        // check the mobile number format
        if (!Util.validateMobile(telNr.getText().toString())) {
            telNr.setError(getString(R.string.mobile_invalid));
            focusView = telNr;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't request a TAN and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            requestTANTask = new tanTask();

            AccessData accessData = new AccessData();
            Util urlUtil = new Util();
            requestTANTask = new AddMobilePhoneBillActivity.tanTask();

            // Without a cached account the request carries customerid -1000 and user "newuser".
            long customerId = -1000;
            String userName= "newuser";

            if (activeAccount != null) {
                customerId = activeAccount.getCustomerId();
                userName = activeAccount.getUserName();
            }

            // The arguments after the base URL alternate names and values: cmd=sendtan, telnr
            // (passed through Util.beautifyTelnr), user and customerid.
            String url = urlUtil.prepareURL(accessData.getBaseURL()+"dimocoservices", "cmd", "sendtan", "telnr",Util.beautifyTelnr(telNr.getText().toString()),"user",userName,"customerid",String.valueOf(customerId));

            // Check for connectivity before making any calls
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // fetch data
            if (networkInfo != null && networkInfo.isConnected()) {
                requestTANTask.execute(url);
            } else {
                requestTANTask = null;
                Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Verify the TAN and activate mobile phone billing
     */
    public void activateMobilePhoneBill() {
        if (verifyTANTask != null) {
            return;
        }

        // Reset errors.
        tanField.setError(null);
        chkAgb.setError(null);

        boolean cancel = false;
        View focusView = null;

        // Check for a TAN.
        if (TextUtils.isEmpty(tanField.getText().toString())) {
            tanField.setError(getString(R.string.error_field_required));
            focusView = tanField;
            cancel = true;
        }

        // check if agb accepted
        if (!agbAccepted) {
            chkAgb.setError(getString(R.string.pleaseacceptagb));
            focusView = chkAgb;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't verify the TAN and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            verifyTANTask = new activateMobilePhoneBillTask();
            AccessData accessData = new AccessData();
            Util urlUtil = new Util();

            // Uses the cached account's id, else newCustomerId, which is still -1 if the sendtan
            // reply carried no id.
            long customerId = -1L;

            if (activeAccount != null) {
                customerId = activeAccount.getCustomerId();
                activeAccount.getUserName();
            } else {
                customerId = newCustomerId;
            }



            // The verifytan URL carries the TAN, the normalised phone number and the customer id,
            // but no user name.
            String url = urlUtil.prepareURL(accessData.getBaseURL()+"dimocoservices", "cmd", "verifytan", "tan", tanField.getText().toString(), "telnr", Util.beautifyTelnr(telNr.getText().toString()),"customerid",String.valueOf(customerId));

            // Check for connectivity before making any calls
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // fetch data
            if (networkInfo != null && networkInfo.isConnected()) {
                verifyTANTask.execute(url);
            } else {
                verifyTANTask = null;
                Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the soft keyboard on every touch while a view has focus, then dispatches the event
     * normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // hide soft keyboard
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Verifies the TAN and activates mobile phone billing
     */
    public class activateMobilePhoneBillTask extends AsyncTask<String, String, String> {
        // Doing the work before contacting the backend url
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddMobilePhoneBillActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            NetworkUtils myHttpConnection = new NetworkUtils();
            try {
                // Any exception becomes the literal "ERROR", which Presentation.showErrorMessage
                // receives like any other reply.
                return myHttpConnection.doRequest(urls[0]);
            } catch (Exception e) {
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            Resources res = getBaseContext().getResources();
            // Clearing the guard first lets the user retry even when the reply is an error.
            verifyTANTask = null;
            if (progressDialog != null)
                progressDialog.dismiss();
            // Stop animation

            String message = result.trim();

            Presentation presentation = new Presentation(AddMobilePhoneBillActivity.this, res);
            if (presentation.showErrorMessage(message)) return;

            // Only replies that start like JSON are parsed as an Account. Every other reply that
            // showErrorMessage did not take shows the authorisation-required message.
            if (message.startsWith("{") || message.startsWith("[")) {


                Gson gson = new Gson();
                Account account = gson.fromJson(message,Account.class);

                if (account != null) {
                    SharedPreferences.Editor prefsEdit = prefs.edit();
                    // The raw reply is stored as the account. Passing null for "txlist" removes
                    // that key, per the Editor contract.
                    prefsEdit.putString("accountdata",message);
                    prefsEdit.putString("txlist",null);

                    prefsEdit.putInt("userTarifTxFee", account.getUserTarifTxFee());
                    // The timestamps are in whole seconds: 1,700,000,123,456 ms becomes
                    // 1,700,000,123.
                    prefsEdit.putLong("userTarifTxFeeSet", System.currentTimeMillis()/1000);





                    TarifInfos tarifInfos = new TarifInfos();
                    // Tariff data is derived from the new account and cached as JSON under
                    // "tarifinfos" with its own timestamp.
                    tarifInfos.setValuesFromAccount(account);

                    prefsEdit.putString("tarifinfos", gson.toJson(tarifInfos));
                    prefsEdit.putLong("tarifinfosSet", System.currentTimeMillis()/1000);


                    // commit writes synchronously, so the stored account is updated before the
                    // confirmation dialog appears.
                    prefsEdit.commit();



                    StringBuilder tmpName = new StringBuilder();
                    // The company name is used only when it is longer than five characters: "Acme"
                    // (4) is skipped, "Acme Ltd" is kept.
                    if (account.getCompanyName() != null && account.getCompanyName().length() > 5) {
                        tmpName.append(account.getCompanyName()).append(" ");
                    }
                    tmpName.append(account.getSurName()).append(" ").append(account.getLastName());

                    String registeredName = tmpName.toString();

                    // fall back to the e-mail address if the name is incomplete
                    if (registeredName == null || registeredName.contains("null")) {
                        registeredName = account.geteMail();
                    }

                    presentation.showMessage(getString(R.string.messageinfo),  res.getString(R.string.mobile_phone_bill_activated));
                } else {
                    presentation.showMessage(getString(R.string.messageinfo),  res.getString(R.string.register_failed));
                }
            } else {

                presentation.showMessage(getString(R.string.messageinfo),  res.getString(R.string.mobile_phone_payment_auth_required));
            }


        }
    }

    /**
     * Requests a TAN for the mobile phone number
     */
    public class tanTask extends AsyncTask<String, String, String> {
        // Doing the work before contacting the backend url
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(AddMobilePhoneBillActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            NetworkUtils myHttpConnection = new NetworkUtils();
            try {
                return myHttpConnection.doRequest(urls[0]);
            } catch (Exception e) {
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Logs the raw reply at debug level before any handling.
            Log.d("ASYNCRECEIVED",result);
            Resources res = getBaseContext().getResources();
            // Clearing the guard here lets the resend button request a new TAN.
            requestTANTask = null;
            if (progressDialog != null)
                progressDialog.dismiss();
            // Stop animation

            String message = result.trim();

            Presentation presentation = new Presentation(AddMobilePhoneBillActivity.this, res);
            if (presentation.showErrorMessage(message)) return;



            // A "-9006" reply switches the screen to step two: it shows the TAN input and terms
            // view, relabels the button, and routes the next click to activateMobilePhoneBill.
            if (message.startsWith("-9006")) {
                tanField.setVisibility(View.VISIBLE);
                tanSentxt.setVisibility(View.VISIBLE);
                resendTan.setVisibility(View.VISIBLE);
                actionBtn.setText(getText(R.string.activatemobilephone));
                handyrechnungchkAgbView.setVisibility(View.VISIBLE);
                tanView.setVisibility(View.VISIBLE);
                verifyTan = true;
                // could be that he is a new user, save new customerId
                if (message.contains("#")) {
                    try {
                        String[] parts = message.split("#");
                        newCustomerId = Long.parseLong(parts[1]);
                    } catch (Exception e) {
                        // DO NOTHING
                    }
                }

            } else {
                // Any other reply is shown as-is in an info dialog, and the screen stays on step
                // one.
                presentation.showMessage(getString(R.string.messageinfo),  message);
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                // App icon in action bar clicked; close the screen
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces the action bar set in onCreate with the small toolbar, whose back arrow finishes
     * the activity.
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
