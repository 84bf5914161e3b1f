/*
 * Links a phone number to Satispay pre-authorized payments: onCreate pre-fills a dialling prefix
 * and the button runs obtainToken, which checks the number and sends it with the stored customer
 * id to the server via an AsyncTask. The task's reply, trimmed, becomes the token unless
 * Presentation reports it as an error; otherwise satispayPreAuthorizedPayment hands the token to
 * the Satispay app for a result. A valid result returns the user to MainActivity.
 * mGetAuthTokenTask doubles as a busy flag: it is set before a request and cleared when the
 * request ends or cannot start, so only one request runs at a time.
 */
package presto.park;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.satispay.satispayintent.SatispayIntent;

import java.util.Locale;
import java.util.regex.Pattern;

import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class SatispayPreAuthActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult; onActivityResult uses it to recognise the
     * Satispay reply among other results.
     */
    private static final int REQUEST_PRE_AUTHORIZED_PAYMENTS 	= 5472;
    private AsyncgetSatisPayAuthTokenTask mGetAuthTokenTask = null;
    ProgressDialog progressDialog = null;
    private String customerNr;
    /**
     * Set in onPostExecute from the server reply and read by satispayPreAuthorizedPayment, so it
     * must be assigned before that method runs.
     */
    private String token;
    private AlertDialog.Builder alertDialog;
    EditText satispayMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satispay_preauth);
        satispayMobile = findViewById(R.id.satispay_mobile);
        // Only the country part of the default locale is compared; for example "IT" gives "+39",
        // while any unlisted country such as "FR" falls through to "+34".
        if (Locale.getDefault().getCountry().equalsIgnoreCase("at")){
            satispayMobile.setText("+43");
        }
        else if (Locale.getDefault().getCountry().equalsIgnoreCase("de")){
            satispayMobile.setText("+49");
        }
        else if (Locale.getDefault().getCountry().equalsIgnoreCase("it")){
            satispayMobile.setText("+39");
        }
        else {
            satispayMobile.setText("+34");
        }
        Button obtainToken = findViewById(R.id.getAuthToken);
        obtainToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtainToken();
            }
        });
    }

    public void obtainToken() {
        AccessData accessdata = new AccessData();
        Util util = new Util();
        hideKeyboard();
        // A task already in flight blocks a second tap; the field is cleared in onPostExecute or
        // when there is no network.
        if (mGetAuthTokenTask != null) {
            return;
        }
        // Reset errors.
        satispayMobile.setError(null);
        // Check for a valid mobile number.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(satispayMobile.getText().toString())) {
            satispayMobile.setError(getString(R.string.error_field_required));
            focusView = satispayMobile;
            cancel = true;
        }
        // Accepts a plus sign and 9 to 13 digits: "+391234567890" has 12 digits and passes, while
        // "+39123" has 5 and fails. An empty field fails this check too, so its message replaces
        // the required-field one.
        Pattern pattern = Pattern.compile("^[+][0-9]{9,13}$");
        if (!pattern.matcher(satispayMobile.getText().toString()).matches()){
            satispayMobile.setError(getString(R.string.mobileinvalid));
            focusView = satispayMobile;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't request the token and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            mGetAuthTokenTask = new AsyncgetSatisPayAuthTokenTask();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Gson gson = new Gson();
            String json = prefs.getString("accountdata", null);
            // The customer id sent to the server comes from the account JSON saved under
            // "accountdata" in the default shared preferences.
            Account account = gson.fromJson(json, Account.class);

            // The number is sent exactly as typed, including the leading plus, alongside the
            // command name and customer id as query parameters.
            String url_getsatispayauthtoken = util.prepareURL(accessdata.getSecureVariableURL("satispay"), "cmd", "getAuthToken", "mobile", satispayMobile.getText().toString(), "customerid", String.valueOf(account.getCustomerId()) );
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // Network state is checked only after the task object is created, so the no-network
            // branch must reset mGetAuthTokenTask or later taps would be ignored.
            if (networkInfo != null && networkInfo.isConnected()) {
                mGetAuthTokenTask.execute(url_getsatispayauthtoken);
            } else {
                mGetAuthTokenTask = null;
                Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(satispayMobile.getWindowToken(), 0);
    }

    /**
     * Runs three steps in order: build the pre-authorization URI from the token, ask
     * SatispayIntent whether the configured app package can handle it, then launch the intent for
     * a result.
     */
    public void satispayPreAuthorizedPayment() {
        AccessData accessdata = new AccessData();
        /**
         * 1: check for Satispay app presence
         */
        Uri uri = SatispayIntent.uriForPreAuthorizedPayment(accessdata.getSatispayScheme(),"generic",token);
        SatispayIntent.ApiStatus status = SatispayIntent.getApiStatus(this, accessdata.getSatispayAppPackage(), uri);
        // When the API status rejects the request, its code is shown in a toast and no intent is
        // started.
        if (status.isValidRequest()) {
            /**
             * 2: create the Intent
             */
            Intent intent = SatispayIntent.preAuthorizedPayment(accessdata.getSatispayScheme(), "generic", token);
            // Even after a valid status, the intent is resolved once more before launching; if
            // that fails, an error dialog is shown.
            if (SatispayIntent.isIntentSafe(this, intent)) {
                /**
                 * 3: start the intent
                 */
                this.startActivityForResult(intent, REQUEST_PRE_AUTHORIZED_PAYMENTS);
            }
            else {
                /**
                 * Unable to launch the payment
                 */
                showSatispayErrorMessage(getString(R.string.satispaylauncherror));
            }
        } else {
            /**
             * Invalid request: show the status code
             */
            Toast.makeText(this, "Satispay ERROR" + status.getCode(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PRE_AUTHORIZED_PAYMENTS) {
            // The result code and returned intent are turned into an ApiStatus, the same type used
            // before launch.
            SatispayIntent.ApiStatus status = SatispayIntent.ApiStatus.from(resultCode, data);
            if (status.isValidRequest()) {
                // Finishing the task's activities before starting MainActivity means the back
                // button cannot return to this screen or the screens behind it.
                ActivityCompat.finishAffinity(this);
                Intent i = new Intent();
                i.setClass(this, MainActivity.class);
                startActivity(i);
            } else {
                showSatispayErrorMessage(getString(R.string.satispaypreauthfailed));
                Toast.makeText(this, "Satispay ERROR:" + status.getCode(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Dialog with an error message
    protected void showSatispayErrorMessage(String errormessage) {

        // The builder is kept in a field but rebuilt on each call, so every error gets its own
        // dialog; the OK button only dismisses it.
        alertDialog = new AlertDialog.Builder(SatispayPreAuthActivity.this);
        alertDialog.setTitle(getString(R.string.error));
        alertDialog.setMessage(errormessage);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    public class AsyncgetSatisPayAuthTokenTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... uri) {
            // Returns the server response, or "ERROR" if the request failed
            NetworkUtils networkUtils = new NetworkUtils();

            try {
                // Only the first URL is used; any exception turns into the literal "ERROR" reply,
                // which onPostExecute passes to Presentation like any other reply.
                return networkUtils.doRequest(uri[0]);
            } catch (Exception e) {
                return "ERROR";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SatispayPreAuthActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            // The dialog can be cancelled by the user, but that only hides it; the request keeps
            // running and onPostExecute still handles the reply.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String data) {
            // Cleared first so the button works again whatever the outcome below.
            mGetAuthTokenTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // An error reply (a failed request, a server's error code) is shown, not used as the
            // token; data is never null here because doInBackground always returns a string.
            token = data.trim();
            // A true result means Presentation treated the reply as an error and displayed it; the
            // token field keeps the error text but no payment is launched.
            if (new Presentation(SatispayPreAuthActivity.this, getResources()).showErrorMessage(token)) {
                return;
            }
            satispayPreAuthorizedPayment();
        }
    }
}
