/*
 * Collects name, e-mail, mobile number and card details for a new account, checks them on the
 * form, and sends them to the "appregister" URL in a background task. doRegister validates every
 * field and packs the card number, expiry and CVC into one string that MessageCrypter encrypts. It
 * then adds the stored customer or cuser id and the Firebase token from shared preferences to the
 * request. RegisterTask runs the request off the main thread and, back on the main thread, turns
 * the server reply into a field error, a message, or success. On success the raw JSON reply is
 * stored under "accountdata" and the activity closes. mRegisterTask is non-null while a request is
 * in flight, so further button presses are ignored until onPostExecute clears it.
 */
package presto.park;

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
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.CreditCardExpiryTextWatcher;
import presto.park.util.CreditCardFormattingTextWatcher;
import presto.park.util.CreditCardUtils;
import presto.park.util.MessageCrypter;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

/**
 * Registers a new account with personal and encrypted credit card data
 * and stores the returned account data.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Default shared preferences, read for "accountdata" and "firebasetoken" and written with the
     * account JSON after a successful registration.
     */
    private SharedPreferences prefs = null;
    /**
     * Set only in RegisterTask.onPostExecute, when the returned account is saved.
     */
    private SharedPreferences.Editor editor;
    private View mRegisterFormView;
    private View mRegisterStatusView;
    private TextView mRegisterStatusMessage = null;
    private EditText firstName = null;
    private EditText lastName = null;
    private EditText eMail = null;
    private EditText telNr = null;
    private EditText cardNumber = null;
    private EditText cardCvc = null;
    private EditText cardExpiry = null;
    private TextView agbTxt = null;
    /**
     * Mirrors the checkbox state; doRegister refuses to send anything while it is false.
     */
    private boolean  agbAccepted = false;

    /**
     * Guards against double submission: set just before the request URL is built and reset to null
     * at the start of onPostExecute.
     */
    private RegisterTask mRegisterTask = null;

    private CheckBox chkAgb;

    /**
     * Shared with RegisterTask, which creates it before the request and dismisses it when the
     * reply arrives.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Set up the registration form.
        mRegisterFormView = findViewById(R.id.register_form);
        mRegisterStatusView = findViewById(R.id.register_status);
        mRegisterStatusMessage = findViewById(R.id.register_status_message);
        telNr = findViewById(R.id.registerMobile);
        firstName = findViewById(R.id.registerFirstName);
        lastName = findViewById(R.id.registerLastName);
        eMail = findViewById(R.id.registerEmail);
        cardNumber = findViewById(R.id.registerCardNumber);
        cardCvc = findViewById(R.id.registerCardCvc);
        cardExpiry = findViewById(R.id.credit_card_expire_et);



        // Formats the card number as it is typed; doRegister strips all spaces from it again
        // before encryption.
        cardNumber.addTextChangedListener(new CreditCardFormattingTextWatcher(cardNumber));
        // The expiry watcher also receives the CVC field.
        cardExpiry.addTextChangedListener(new CreditCardExpiryTextWatcher(cardExpiry,cardCvc));


        findViewById(R.id.btnRegister).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doRegister();
                    }
                });


        chkAgb = findViewById(R.id.chkAgb);

        // Updates the flag on every click, so doRegister can read the acceptance without querying
        // the view.
        chkAgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if(checked) {
                    agbAccepted = true;
                } else {
                    agbAccepted = false;
                }

            }
        });

        // Looks up the platform drawable by name in the "android" package at run time.
        int resourceID = Resources.getSystem().getIdentifier("btn_check_holo_dark" , "drawable", "android");

        chkAgb.setButtonDrawable(resourceID);

        TextView link = findViewById(R.id.link);


        // Makes the links in this text clickable.
        link.setMovementMethod(LinkMovementMethod.getInstance());


        String mPhoneNumber = null;

        // Prefill the mobile number only if the phone state may be read.
        int permissionCheck = checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // getLine1Number may return null, and only a non-null value is copied into the mobile
            // field; otherwise the field stays editable and empty.
            mPhoneNumber = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        }

        if (mPhoneNumber != null) {
            telNr.setText(mPhoneNumber);

        }
    }

    /**
     * The up arrow enabled in onCreate closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form, builds and encrypts the card string, then starts RegisterTask if a
     * network is connected. Each failing check sets an error on its field and overwrites
     * focusView, so focus goes to the last failing check in order, ending with the mobile number.
     * Returns at once while an earlier request is still pending.
     */
    public void doRegister() {
        if (mRegisterTask != null) {
            return;
        }

        // Reset errors.
        telNr.setError(null);
        firstName.setError(null);
        lastName.setError(null);
        eMail.setError(null);
        cardNumber.setError(null);
        cardCvc.setError(null);
        chkAgb.setError(null);


        // cancel collects any failed check; nothing is sent while it is true.
        boolean cancel = false;
        View focusView = null;

        // TextUtils.isEmpty(String) ==> if the string is null or 0-length.
        if (TextUtils.isEmpty(firstName.getText().toString())) {
            firstName.setError(getString(R.string.error_field_required));
            focusView = firstName;
            cancel = true;
        }

        if (TextUtils.isEmpty(lastName.getText().toString())) {
            lastName.setError(getString(R.string.error_field_required));
            focusView = lastName;
            cancel = true;
        }

        if (TextUtils.isEmpty(eMail.getText().toString())) {
            eMail.setError(getString(R.string.error_field_required));
            focusView = eMail;
            cancel = true;
        }
        if (TextUtils.isEmpty(cardCvc.getText().toString())) {
            cardCvc.setError(getString(R.string.error_field_required));
            focusView = cardCvc;
            cancel = true;
        }

        if (TextUtils.isEmpty(cardNumber.getText().toString())) {
            cardNumber.setError(getString(R.string.error_field_required));
            focusView = cardNumber;
            cancel = true;
        }

        // Runs even when the number is empty, in which case this error replaces the "required" one
        // set just above.
        if (!CreditCardUtils.isValid(cardNumber.getText().toString().trim())){
            cardNumber.setError(getString(R.string.ccinvalid));
            focusView = cardNumber;
            cancel = true;

        }
        if (!CreditCardUtils.isValidDate(cardExpiry.getText().toString())){
            cardExpiry.setError(getString(R.string.expInvalid));
            focusView = cardExpiry;
            cancel = true;

        }


        // An empty e-mail also fails this pattern, so its "required" message is replaced by the
        // invalid-address message.
        if (!Patterns.EMAIL_ADDRESS.matcher(eMail.getText().toString()).matches()) {
            eMail.setError(getString(R.string.emailinvalid));
            focusView = eMail;
            cancel = true;
        }

        if (TextUtils.isEmpty(telNr.getText().toString())) {
            telNr.setError(getString(R.string.error_field_required));
            focusView = telNr;
            cancel = true;
        }

        // Only the plus sign and surrounding spaces are removed, so "+4179123" becomes "4179123"
        // and parses, while "079 123", an empty field or a value beyond the range of a long throws
        // and marks the number invalid. The cleaned string is what gets sent as "mobile".
        String mobile = telNr.getText().toString().replace("+","").trim();
        try {
            Long.parseLong(mobile);
        } catch (NumberFormatException e){
            telNr.setError(getString(R.string.credentialsTelnrInvalid));
            focusView = telNr;
            cancel = true;
        }
        // Unaccepted terms stop here before any focus change, even if other fields also failed.
        if (!agbAccepted){
            chkAgb.setError(getString(R.string.pleaseacceptagb));

            return;
        }
        String systemLanguage = Locale.getDefault().getLanguage();
        String encryptedString = null;
        StringBuilder ccStringBuilder = new StringBuilder();
        // If either the card number or the expiry is empty, encryption is skipped and ccdata stays
        // null; an empty number has already set cancel.
        if (!TextUtils.isEmpty(cardNumber.getText().toString()) && !TextUtils.isEmpty(cardExpiry.getText().toString())) {
            // The card string is laid out as number#YYMM#CVC; for "1234 5678 9012 3456", "07/27"
            // and "123" it becomes "1234567890123456#2707#123".
            ccStringBuilder.append(cardNumber.getText().toString().replaceAll(" ", ""));
            ccStringBuilder.append("#");
            // Expiry is entered as MM/YY and sent as YYMM.
            String[] parts = cardExpiry.getText().toString().split("/");
            // Without a slash the expiry part is left out, giving number##CVC.
            if (parts.length > 1) {
                ccStringBuilder.append(parts[1]);
                ccStringBuilder.append(parts[0]);
            }
            ccStringBuilder.append("#");
            ccStringBuilder.append(cardCvc.getText().toString());

            // Encryption runs even when a check failed; if it throws, a toast is shown and the
            // method ends without focusing the faulty field.
            try {
                MessageCrypter crypter = new MessageCrypter();
                encryptedString = crypter.encrypt(ccStringBuilder.toString());
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }
        }


        if (cancel) {
            // There was an error; don't attempt registration and focus the
            // last form field with an error.
            focusView.requestFocus();
        } else {
            // Kick off a background task to perform the registration.
            mRegisterStatusMessage.setText(R.string.login_progress_signing_in);
            mRegisterTask = new RegisterTask();

            AccessData accessData = new AccessData();
            Util util = new Util();

            // With no stored account, fromJson on null yields null and both ids stay 0.
            Account account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
            int customerId = 0;
            int cuserId = 0;
            if (account != null){
                customerId = account.getCustomerId();
                cuserId = account.getCuserId();
            }
            // The id parameter name depends on the stored account: a positive cuserId is sent as
            // "regcuserid", otherwise customerId as "regcustomerid". For cuserId 0 and customerId
            // 17 this gives regcustomerid=17; with no account it is regcustomerid=0.
            String requestURL = util.prepareURL(accessData.getSecureVariableURL("appregister"), "fn", firstName.getText().toString().trim(), "ln", lastName.getText().toString().trim(), "mobile", mobile, "em", eMail.getText().toString().trim(), "ccdata", encryptedString, "lang", systemLanguage, cuserId > 0 ? "regcuserid" : "regcustomerid",  cuserId > 0 ? String.valueOf(cuserId) : String.valueOf(customerId),"fbtoken", prefs.getString("firebasetoken", null));

            ConnectivityManager connMgr = (ConnectivityManager)
                    this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Without an active connection the task is not run and only the status text changes.
            if (networkInfo != null && networkInfo.isConnected()) {
                mRegisterTask.execute(requestURL);
            } else {
                mRegisterTask = null;
                mRegisterStatusMessage.setText(getString(R.string.no_network));
            }
        }
    }

    /**
     * Sends the prepared URL and interprets the reply; only the first parameter is used.
     */
    public class RegisterTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            NetworkUtils networkUtils = new NetworkUtils();
            // Any exception from the request leaves "ERROR", which onPostExecute then handles like
            // any other reply.
            String retVal = "ERROR";
            try {
                retVal = networkUtils.doRequest(strings[0]);

            } catch (Exception e) {
                // keep "ERROR" as result
            }
            return retVal;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RegisterActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            // Back can dismiss the dialog; the request keeps running and its reply is still
            // handled.
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(final String result) {

            Resources res = getBaseContext().getResources();
            // Cleared first, so a new submission is possible whatever the reply was.
            mRegisterTask = null;

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String checkUpResult = result.trim();
            Presentation presentation = new Presentation(RegisterActivity.this, res);
            // Presentation gets the first look at the reply; when it returns true, nothing else
            // here runs.
            if (presentation.showErrorMessage(checkUpResult)){
                return;
            }
            // Known reply codes are matched ignoring case and each sets an error on the field
            // concerned; "-41" and "-106" both mark the e-mail.
            if (checkUpResult.equalsIgnoreCase("ISREGISTERED")) {
                telNr.setError(getString(R.string.isRegistered));
                telNr.requestFocus();
                return;

            } else if (checkUpResult.equalsIgnoreCase("INVALID_MOBILE")) {
                telNr.setError(getString(R.string.credentialsTelnrInvalid));
                telNr.requestFocus();
                return;

            } else if (checkUpResult.equalsIgnoreCase("-41")) {
                eMail.setError(getString(R.string.emailregistered));
                eMail.requestFocus();
                return;

            } else if (checkUpResult.equalsIgnoreCase("-106")) {
                eMail.setError(getString(R.string.emailregistered));
                eMail.requestFocus();
                return;

            } else if (checkUpResult.startsWith("-59")) {
                // The card error text is the reply with its first five characters dropped.
                cardNumber.setError(checkUpResult.substring(5));
                cardNumber.requestFocus();
                return;

            } else if (checkUpResult.startsWith("{") || checkUpResult.startsWith("[")) {

                Account account = new Gson().fromJson(checkUpResult, Account.class);
                if (account != null) {
                    editor = prefs.edit();
                    // The raw reply string is stored, and it is what doRegister later parses from
                    // "accountdata".
                    editor.putString("accountdata", checkUpResult);
                    editor.commit();
                    Toast.makeText(getBaseContext(), getString(R.string.regOk), Toast.LENGTH_LONG).show();
                    RegisterActivity.this.finish();
                    return;
                }

            } else {
                // Any other reply gets this toast and then also the dialog below.
                Toast.makeText(getBaseContext(), getString(R.string.notregistered), Toast.LENGTH_LONG).show();
            }

            // Reached when the JSON parsed to null or the reply matched no case; a "not
            // registered" dialog is shown.
            String noReg = getString(R.string.notregistered);
            presentation.showMessage(getString(R.string.messageinfo), noReg);
        }

    }

}
