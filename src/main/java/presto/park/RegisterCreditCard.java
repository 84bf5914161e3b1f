/*
 * Registers card details for an e-mail address passed in by the previous screen, together with a
 * tariff and promo code from the same intent. onCreate reads those extras and wires the form.
 * doRegister validates the card fields, encrypts a number#YYMM#CVC string with MessageCrypter, and
 * adds the stored customer or cuser id and the Firebase token before starting RegisterTask. On a
 * JSON reply the account is saved with its tariff fee and a timestamp, the "txlist" entry is
 * removed, and the task is replaced by MainActivity. mRegisterTask is non-null while a request
 * runs and blocks further submissions.
 */
package presto.park;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
 * Registers encrypted credit card data together with the e-mail, tariff and
 * promo code passed in the intent, then opens {@link MainActivity}.
 */
public class RegisterCreditCard extends AppCompatActivity{

    private SharedPreferences prefs = null;
    private EditText cardNumber = null;
    private EditText cardCvc = null;
    private EditText cardExpiry = null;
    private SharedPreferences.Editor editor;

    /**
     * Non-null from the moment a request is prepared until its reply arrives (or until it turns out
     * that there is no connection to send it on); doRegister returns at once in the meantime.
     */
    private RegisterTask mRegisterTask = null;


    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;

    private AlertDialog.Builder alertDialog;
    /**
     * Filled from the intent extras in onCreate; it stays null when no extras are passed.
     */
    private String eMail;
    /**
     * Stays 0 when no extras are passed and is sent as "0" then.
     */
    private int tarif = 0;
    private String promoCode;
    private String googleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_credit_card);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.regheadlinecc));

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Set up the credit card form.
        cardNumber = findViewById(R.id.registerCardNumber);
        cardCvc = findViewById(R.id.registerCardCvc);
        cardExpiry = findViewById(R.id.credit_card_expire_et);



        cardNumber.addTextChangedListener(new CreditCardFormattingTextWatcher(cardNumber));
        cardExpiry.addTextChangedListener(new CreditCardExpiryTextWatcher(cardExpiry,cardCvc));


        findViewById(R.id.cc_register_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doRegister();
                    }
                });

        // Reads the keys "email", "tarif", "promocode" and "googleId"; a missing "tarif" reads as
        // 0 and missing strings as null, and they are sent that way.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
                try{
                    eMail = extras.getString("email");
                    tarif = extras.getInt("tarif");
                    promoCode = extras.getString("promocode");
                    googleId = extras.getString("googleId");
                } catch (Exception e){
                    Toast.makeText(RegisterCreditCard.this, "ERROR gettingin Bundle Infos!!!",Toast.LENGTH_LONG);
                }
        }
    }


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
     * Hides the soft keyboard on every touch while some view has focus, then passes the event on
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Validates only the card fields, with no terms checkbox and no name or mobile fields. Focus
     * ends on the last failing check, which is the expiry field when it is invalid. Returns at
     * once while an earlier request is pending.
     */
    public void doRegister() {
        if (mRegisterTask != null) {
            return;
        }

        // Reset errors.
        cardNumber.setError(null);
        cardCvc.setError(null);


        boolean cancel = false;
        View focusView = null;

        // TextUtils.isEmpty(String) ==> if the string is null or 0-length.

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

        // Also runs on an empty number, replacing the "required" error set above.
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

        String systemLanguage = Locale.getDefault().getLanguage();
        String encryptedString = null;
        StringBuilder ccStringBuilder = new StringBuilder();
        // Produces number#YYMM#CVC; "4000 1234 5678 9010" with "12/26" and CVC "321" becomes
        // "4000123456789010#2612#321". If either the number or the expiry is empty, ccdata stays
        // null.
        if (!TextUtils.isEmpty(cardNumber.getText().toString()) && !TextUtils.isEmpty(cardExpiry.getText().toString())) {
            ccStringBuilder.append(cardNumber.getText().toString().replaceAll(" ", ""));
            ccStringBuilder.append("#");
            // Expiry is entered as MM/YY and sent as YYMM.
            String[] parts = cardExpiry.getText().toString().split("/");
            if (parts.length > 1) {
                ccStringBuilder.append(parts[1]);
                ccStringBuilder.append(parts[0]);
            }
            ccStringBuilder.append("#");
            ccStringBuilder.append(cardCvc.getText().toString());

            // Runs before the cancel check; if it throws, a toast is shown and the method ends
            // without focusing any field.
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
            mRegisterTask = new RegisterTask();

            AccessData accessData = new AccessData();
            Util util = new Util();
            // With no stored account, fromJson yields null and both ids stay 0.
            Account account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
            int customerId = 0;
            int cuserId = 0;
            if (account != null){
                customerId = account.getCustomerId();
                cuserId = account.getCuserId();
            }
            // A positive cuserId is sent as "regcuserid", otherwise customerId as "regcustomerid";
            // tarif goes as its decimal string.
            String requestURL = util.prepareURL(accessData.getSecureVariableURL("appregister"),  "em", eMail, "ccdata", encryptedString, "lang", systemLanguage, cuserId > 0 ? "regcuserid" : "regcustomerid",  cuserId > 0 ? String.valueOf(cuserId) : String.valueOf(customerId),"fbtoken", prefs.getString("firebasetoken", null), "tarif", String.valueOf(tarif), "code", promoCode);
            ConnectivityManager connMgr = (ConnectivityManager)
                    this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Without an active connection nothing is started; the form can be sent again.
            if (networkInfo != null && networkInfo.isConnected()) {
                mRegisterTask.execute(requestURL);
            } else {
                mRegisterTask = null;
                Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    public class RegisterTask extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            NetworkUtils networkUtils = new NetworkUtils();
            // Any exception from the request leaves "ERROR", which onPostExecute handles like any
            // other reply.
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
            progressDialog = new ProgressDialog(RegisterCreditCard.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(final String result) {

            Resources res = getBaseContext().getResources();
            // Cleared before anything else, so the form can be submitted again whatever the reply.
            mRegisterTask = null;

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            String checkUpResult = result.trim();
            Presentation presentation = new Presentation(RegisterCreditCard.this, res);
            // When Presentation reports that it has handled the reply, nothing else runs.
            if (presentation.showErrorMessage(checkUpResult)){
                return;
            }
            if (checkUpResult.startsWith("-59")) {
                // The error shown is the reply with its first five characters dropped.
                cardNumber.setError(checkUpResult.substring(5));
                cardNumber.requestFocus();
                return;

            } else if (checkUpResult.startsWith("{") || checkUpResult.startsWith("[")) {

                Account account = new Gson().fromJson(checkUpResult, Account.class);
                if (account != null) {
                    editor = prefs.edit();
                    editor.putString("accountdata", checkUpResult);
                    // Putting null removes the "txlist" key, so its next read finds nothing.
                    editor.putString("txlist", null);
                    editor.putInt("userTarifTxFee", account.getUserTarifTxFee());
                    // Records when the fee was stored, in seconds since the epoch.
                    editor.putLong("userTarifTxFeeSet",System.currentTimeMillis() / 1000L);
                    editor.commit();
                    Toast.makeText(getBaseContext(), getString(R.string.regOk), Toast.LENGTH_SHORT).show();
                    // Finishes this activity and those below it with the same affinity, so back
                    // from MainActivity does not return to the registration screens.
                    ActivityCompat.finishAffinity(RegisterCreditCard.this);
                    Intent intent = new Intent();
                    intent.setClass(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return;
                }

            } else {
                // Any other reply shows this toast and then also the dialog below.
                Toast.makeText(getBaseContext(), getString(R.string.notregistered), Toast.LENGTH_LONG).show();
            }

            // Reached when the JSON parsed to null or the reply matched no case.
            String noReg = getString(R.string.notregistered);
            presentation.showMessage(getString(R.string.messageinfo), noReg);
        }

    }

}
