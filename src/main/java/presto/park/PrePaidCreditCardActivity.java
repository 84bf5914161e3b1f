/*
 * Lets the user enter an amount to load onto the account and sends it to a server endpoint in the
 * background. getBBVAData validates the amount and converts it with Util.bigDecimalTocurrencyUnit.
 * It packs the amount with the stored credentials into a LoadDAO, serialized as JSON into the
 * "body" parameter, and starts a LoadTask only while a network is connected. The mLoadTask field
 * acts as a busy flag, set before the request and cleared on its exit paths, so taps during a
 * request are ignored. LoadTask.onPostExecute interprets the reply; for a JSON answer it writes
 * the returned balance into the stored account and closes the screen.
 */
package presto.park;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Locale;

import presto.park.pojo.Account;
import presto.park.pojo.BBVAData;
import presto.park.pojo.LoadDAO;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class PrePaidCreditCardActivity extends AppCompatActivity{

    private EditText cardNumber = null;
    private EditText cardCvc = null;
    private EditText cardExpiry = null;
    private EditText loadAmount = null;
    private LinearLayout amountView = null;
    private WebView webView = null;

    /**
     * Non-null while a load is being prepared or in flight; getBBVAData returns at once while it
     * is set.
     */
    private LoadTask mLoadTask = null;
    /**
     * Shared with LoadTask, which creates and shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_credit_card);
        setTitle(getString(R.string.loadaccount));
        // Shows the up arrow, whose android.R.id.home item onOptionsItemSelected handles by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        loadAmount = findViewById(R.id.loadAmount);
        amountView = findViewById(R.id.amountView);
        webView = findViewById(R.id.loadWebView);
        webView.setVisibility(View.GONE);

        findViewById(R.id.fab_load_accout_cc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBBVAData();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the soft keyboard of the focused view before normal dispatch, so tapping
        // outside the amount field closes the keyboard.
        if (getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Validates the amount field, then builds the request URL and starts LoadTask; an invalid
     * field only sets an error and focuses it.
     */
    public void getBBVAData() {
        if (mLoadTask != null) {
            return;
        }

        // Reset errors.
        loadAmount.setError(null);
        // Stays 0 if parsing fails, so the upper-limit check below passes and only the parse error
        // is shown.
        long anAmount = 0;
        boolean cancel = false;
        View focusView = null;


        if (TextUtils.isEmpty(loadAmount.getText().toString())) {
            loadAmount.setError(getString(R.string.error_field_required));
            focusView = loadAmount;
            cancel = true;
        }
        else {
            try {
                // Non-numeric text makes the BigDecimal constructor throw NumberFormatException,
                // which is caught below and reported with the required-field message.
                anAmount=Util.bigDecimalTocurrencyUnit(new BigDecimal(loadAmount.getText().toString()));
            }
            catch (Exception ex) {
                loadAmount.setError(getString(R.string.error_field_required));
                focusView = loadAmount;
                cancel = true;
            }
            // The limit applies to the converted value, in whatever unit bigDecimalTocurrencyUnit
            // returns; 5000000 itself is accepted, anything larger is rejected.
            if (anAmount >5000000) {
                loadAmount.setError(getString(R.string.maxloadamount));
                focusView = loadAmount;
                cancel = true;
            }

        }


        String anUserLanguage = Locale.getDefault().getLanguage();

        // Every branch that sets cancel also sets focusView, so requestFocus is never called on
        // null here.
        if (cancel) {
            // There was an error; don't attempt the load and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Set before the account and network checks, so each early exit below resets it to
            // null to let a later tap try again.
            mLoadTask = new LoadTask();
            AccessData data = new AccessData();
            Util util = new Util();
            Gson gson = new Gson();
            Account anAccount = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString("accountdata", null), Account.class);
            if ( anAccount != null ) {
                anAccount.getCustomerId();
                anAccount.getCuserId();
            } else {
                mLoadTask = null;
                return;
            }

            LoadDAO aLoadDAO = new LoadDAO("dummy", anAmount,anAccount.getUserName(), anAccount.getPassWord());
            // The whole LoadDAO JSON travels as the single "body" parameter of the URL returned
            // for the "bbvaloadservices" key.
            String myURL = util.prepareURL(data.getSecureVariableURL("bbvaloadservices"), "body", gson.toJson(aLoadDAO));
            ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active; in that case no request
            // is sent, a toast appears and the busy flag is cleared.
            if (networkInfo != null && networkInfo.isConnected()) {
                mLoadTask.execute(myURL);
            } else {
                mLoadTask = null;
                Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Fetches the URL passed as the first execute argument off the main thread; any exception
     * becomes the literal reply "ERROR", so exceptions never reach onPostExecute.
     */
    public class LoadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... uri) {

            String responseString = null;
            NetworkUtils anUtil = new NetworkUtils();
            try {
                responseString = anUtil.doRequest(uri[0]);
            } catch (Exception e) {
                responseString = "ERROR";
            }
            return responseString;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PrePaidCreditCardActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            // Being cancelable lets the user dismiss the dialog, but the task keeps running and
            // onPostExecute still runs.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String result) {
            Log.d("ASYNCRECEIVED", result);
            Resources res = getBaseContext().getResources();
            // Cleared before any return below, so a new load can be started whatever the outcome.
            mLoadTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String anAnswer = result.trim();
            Presentation presentation = new Presentation(PrePaidCreditCardActivity.this, res);
            // When Presentation.showErrorMessage returns true it has handled the answer, and
            // processing stops here.
            if (presentation.showErrorMessage(anAnswer)) {
                return;
            }
            // A reply starting with "-59" is shown as an error on the card number field, minus its
            // first five characters; e.g. "-59: xyz" becomes "xyz".
            if (anAnswer.startsWith("-59")) {
                cardNumber.setError(anAnswer.substring(5));
                cardNumber.requestFocus();
            }
            else {
                // Only a reply starting with "{" or "[" is parsed as BBVAData; anything else is
                // shown raw in a toast, followed by the notregistered message.
                if ((anAnswer.startsWith("{") || anAnswer.startsWith("["))) {
                    Gson gson = new Gson();
                    BBVAData aBBVAData = gson.fromJson(anAnswer, BBVAData.class);
                    if (aBBVAData == null) {
                        presentation.showMessage(getString(R.string.info), "ERROR getting payment Data");
                        return;
                    }
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // The stored account is reread here and only its balance replaced; commit
                    // writes synchronously, so the new balance is saved before finish.
                    Account anAccount = gson.fromJson(sharedPref.getString("accountdata", null), Account.class);
                    anAccount.setBalance(aBBVAData.getCustomerBalance());
                    editor.putString("accountdata", gson.toJson(anAccount));
                    editor.commit();
                    Toast.makeText(getBaseContext(), R.string.satispaymentaccepted, Toast.LENGTH_LONG).show();
                    finish();
                }
                else {
                    Toast.makeText(getBaseContext(), anAnswer, Toast.LENGTH_LONG).show();
                    String response = getString(R.string.notregistered);
                    presentation.showMessage(getString(R.string.messageinfo), response);
                }
            }

        }

    }

}
