/*
 * Tops up the stored account's balance in two steps. A button tap runs requestPayment, which
 * checks the typed amount, builds a Google Pay PaymentDataRequest and hands it to googlePayHost.
 * The host answers through onGooglePayResult, which sends the returned payment data and the stored
 * credentials to the server in an AnsyncTransferGooglePayDataTask. That task reports back through
 * onXPayDataTransfered, which writes the server's balance into the "accountdata" pref and redraws
 * it. requestedAmount carries the checked amount from the request step to the send step, so it
 * must be set before the host answers.
 */
package presto.park;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import presto.park.asynctasks.AnsyncTransferGooglePayDataTask;
import presto.park.asynctasks.XPayDataTransfered;
import presto.park.hosts.GooglePayHost;
import presto.park.pojo.Account;
import presto.park.pojo.BBVAData;
import presto.park.util.AccessData;
import presto.park.util.Constants;
import presto.park.util.Presentation;
import presto.park.util.Util;

/**
 * Tops up the prepaid balance with Google Pay: the amount (EUR, at most 50) goes into a Google
 * Pay payment request; the host's payment data is posted to googlepayservices, whose reply
 * {"customerBalance": units} becomes the account's balance.
 */
public class CheckoutActivity extends AppCompatActivity implements XPayDataTransfered {

    /** The Google Pay host (stubs/: unpaid); a test may put a paying one here. */
    public static GooglePayHost googlePayHost = GooglePayHost.UNPAID;

    /**
     * Holds "accountdata", a Gson-serialised Account that getAccount parses anew on each use, so a
     * balance written after a top-up is read back at once.
     */
    SharedPreferences prefs;
    EditText googlePayAmount;
    TextView googlePayAccountBalance;
    // The amount (currency units) of the payment request the host is answering.
    long requestedAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        setTitle(getString(R.string.loadaccount));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        googlePayAmount = findViewById(R.id.googlePayAmount);
        googlePayAccountBalance = findViewById(R.id.googlepayaccountbalance);
        findViewById(R.id.googlePayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayment();
            }
        });
        initToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBalance();
    }

    /**
     * Returns null when the pref is absent, since Gson yields null for a null string; every caller
     * checks for that.
     */
    private Account getAccount() {
        return new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
    }

    /**
     * Called from onResume and after each successful top-up; with no stored account the label
     * keeps whatever it showed.
     */
    private void showBalance() {
        Account account = getAccount();
        if (account == null) {
            return;
        }
        googlePayAccountBalance.setText(getString(R.string.accountbalance) + ": "
                + Util.currencyUnitToEuroString(account.getBalance(), Locale.ENGLISH, "EUR"));
    }

    /**
     * The checks run in order and stop at the first failure, setting an error on the amount field:
     * empty text first, then unparsable or non-positive amounts, then amounts over the limit.
     */
    public void requestPayment() {
        googlePayAmount.setError(null);
        long anAmount = 0;
        BigDecimal euro = null;
        if (TextUtils.isEmpty(googlePayAmount.getText().toString())) {
            googlePayAmount.setError(getString(R.string.error_field_required));
            googlePayAmount.requestFocus();
            return;
        }
        // Any parse or conversion failure counts as zero, so "abc" or "1,5" (BigDecimal takes no
        // comma) falls into the non-positive check below.
        try {
            euro = new BigDecimal(googlePayAmount.getText().toString());
            anAmount = Util.bigDecimalTocurrencyUnit(euro);
        } catch (Exception ex) {
            anAmount = 0;
        }
        // Also catches "0" and negatives such as "-3".
        if (anAmount <= 0) {
            googlePayAmount.setError(getString(R.string.error_field_required));
            googlePayAmount.requestFocus();
            return;
        }
        // Amounts above 5000000 currency units get the maxloadamount error instead of the
        // required-field one.
        if (anAmount > 5000000) {
            googlePayAmount.setError(getString(R.string.maxloadamount));
            googlePayAmount.requestFocus();
            return;
        }
        // Without a stored account there are no credentials for the later server call, so nothing
        // is requested.
        if (getAccount() == null) {
            return;
        }
        String request;
        try {
            // The price is cut, not rounded, to two decimals: "12.349" becomes "12.34" and "7"
            // becomes "7.00"; toPlainString keeps it out of exponent notation.
            request = buildPaymentDataRequest(euro.setScale(2, RoundingMode.DOWN).toPlainString());
        } catch (JSONException e) {
            Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            return;
        }
        // Set only once the request is built and right before the host is called, so
        // onGooglePayResult sends the amount of the request being answered.
        requestedAmount = anAmount;
        googlePayHost.requestPayment(this, request);
    }

    /**
     * Google Pay API PaymentDataRequest (version 2) for one card payment of totalPrice EUR.
     */
    private static String buildPaymentDataRequest(String totalPrice) throws JSONException {
        JSONObject cardParameters = new JSONObject();
        cardParameters.put("allowedAuthMethods", new JSONArray(Constants.SUPPORTED_METHODS));
        cardParameters.put("allowedCardNetworks", new JSONArray(Constants.SUPPORTED_NETWORKS));

        // Asks for the card to come back as a payment-gateway token, configured by the Constants
        // parameters.
        JSONObject tokenization = new JSONObject();
        tokenization.put("type", "PAYMENT_GATEWAY");
        tokenization.put("parameters", new JSONObject(Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS));

        JSONObject cardMethod = new JSONObject();
        cardMethod.put("type", "CARD");
        cardMethod.put("parameters", cardParameters);
        cardMethod.put("tokenizationSpecification", tokenization);

        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", totalPrice);
        // FINAL marks the price as the exact amount to charge rather than an estimate.
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", Constants.COUNTRY_CODE);
        transactionInfo.put("currencyCode", Constants.CURRENCY_CODE);

        JSONObject request = new JSONObject();
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        request.put("allowedPaymentMethods", new JSONArray().put(cardMethod));
        request.put("transactionInfo", transactionInfo);
        return request.toString();
    }

    /**
     * The Google Pay host's answer: the PaymentData JSON, or null when nothing was paid.
     */
    public void onGooglePayResult(String paymentData) {
        // A null answer means no payment took place; only a toast is shown and nothing is sent.
        if (paymentData == null) {
            Toast.makeText(getBaseContext(), getString(R.string.googlepay_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        Account account = getAccount();
        if (account == null) {
            return;
        }
        // Checked before the body is built, so an offline device gets a toast and the payment data
        // is not sent.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("username", account.getUserName());
            json.put("password", account.getPassWord());
            json.put("amount", requestedAmount);
            // The PaymentData JSON goes in as a string value, not a nested object; amount is
            // requestedAmount in currency units.
            json.put("paymentData", paymentData);
        } catch (JSONException e) {
            Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            return;
        }
        AccessData data = new AccessData();
        AnsyncTransferGooglePayDataTask tsk = new AnsyncTransferGooglePayDataTask(CheckoutActivity.this);
        if (tsk.getStatus() != AsyncTask.Status.RUNNING) {
            // The task is given this activity and reports the server reply through
            // onXPayDataTransfered.
            tsk.execute(data.getBaseURL() + "googlepayservices", json.toString());
        }
    }

    @Override
    public void onXPayDataTransfered(String data) {
        Presentation pres = new Presentation(CheckoutActivity.this, getResources());
        // When Presentation reports that it handled an error reply, nothing else is done.
        if (pres.showErrorMessage(data)) {
            return;
        }
        if (data.startsWith("{")) {
            Gson gson = new Gson();
            BBVAData result;
            try {
                JsonElement reply = JsonParser.parseString(data);
                // Only a JSON object with customerBalance counts as success; a JSON array makes
                // getAsJsonObject throw, and that, like any parse failure, becomes null and the
                // generic error.
                result = reply.getAsJsonObject().has("customerBalance") ? gson.fromJson(reply, BBVAData.class) : null;
            } catch (Exception e) {
                result = null;
            }
            if (result == null) {
                pres.showMessage(getString(R.string.info), getString(R.string.error));
                return;
            }
            Account account = getAccount();
            if (account == null) {
                return;
            }
            // The server's figure replaces the stored balance rather than being added to it;
            // commit writes synchronously, so showBalance below reads the new value.
            account.setBalance(result.getCustomerBalance());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("accountdata", gson.toJson(account));
            editor.commit();
            // The field is cleared only on success, so after an error the amount stays for another
            // try.
            googlePayAmount.setText("");
            showBalance();
            Toast.makeText(getBaseContext(), R.string.satispaymentaccepted, Toast.LENGTH_LONG).show();
        } else {
            // Any reply not starting with '{' is shown to the user as message text.
            pres.showMessage(getString(R.string.messageinfo), data);
        }
    }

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

    /**
     * The toolbar's back arrow closes the screen just as the home item does in
     * onOptionsItemSelected.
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
