/*
 * Collects a card number, expiry date and CVC, checks them locally, packs them into one
 * "number#yearmonth#cvc" string passed through MessageCrypter.encrypt, and posts it as JSON with
 * the cached account's user name and password to the "newpaymentmethodservices" endpoint. The
 * addCardTask field blocks a second submission: while it is non-null, addCreditCard returns at
 * once, and onPostExecute or the offline branch sets it back to null. A JSON reply updates the
 * cached Account stored under "accountdata" in the default SharedPreferences and closes the
 * screen. Other replies are shown in a dialog or, when they start with "-59", attached to the card
 * number field.
 */
package presto.park;

import android.app.AlertDialog;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import presto.park.pojo.Account;
import presto.park.pojo.AddMethodResponse;
import presto.park.pojo.PaymentMethod;
import presto.park.util.AccessData;
import presto.park.util.CreditCardExpiryTextWatcher;
import presto.park.util.CreditCardFormattingTextWatcher;
import presto.park.util.CreditCardUtils;
import presto.park.util.MessageCrypter;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class AddCreditCardActivity extends AppCompatActivity {

    // UI references.
    private EditText cardNumber = null;
    private EditText cardCvc    = null;
    private EditText cardExpiry = null;

    /**
     * Keep track of the add card task so it is not started twice.
     */
    private AddCreditCardActivity.AddCreditCardTask addCardTask = null;
    /**
     * Default SharedPreferences, set in onCreate. The account is read from and written back to it
     * under the key "accountdata".
     */
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor;
    /**
     * Reloaded from prefs on each valid submission and changed by the task's JSON reply, so
     * onPostExecute depends on addCreditCard having filled it first.
     */
    Account activeAccount;

    /**
     * Shared by the task's callbacks: created and shown in onPreExecute, dismissed in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;
    private AlertDialog.Builder alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_add_credit_card);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        prefs = PreferenceManager.getDefaultSharedPreferences(AddCreditCardActivity.this);


        cardNumber = findViewById(R.id.registerCardNumber);
        cardCvc = findViewById(R.id.registerCardCvc);
        cardExpiry = findViewById(R.id.credit_card_expire_et);


        cardNumber.addTextChangedListener(new CreditCardFormattingTextWatcher(cardNumber));
        // The expiry watcher is given the CVC field as well, so it can act on both views.
        cardExpiry.addTextChangedListener(new CreditCardExpiryTextWatcher(cardExpiry, cardCvc));


        // The layout's own register button is hidden, which leaves the floating action button as
        // the only trigger for addCreditCard.
        View view = findViewById(R.id.cc_register_button);
        view.setVisibility(View.GONE);

        FloatingActionButton fab = findViewById(R.id.fab_add_creditcard);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCreditCard();
            }
        });


        initToolBar();
    }

    /**
     * Hides the soft keyboard on every touch while some view has focus, then lets the event be
     * dispatched as usual.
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
     * Validates the form, builds and encrypts the card message, and starts the post. Each failed
     * check sets an error and moves focusView, so the last failure gets focus: expiry first, then
     * card number, then CVC.
     */
    public void addCreditCard() {
        // A pending add request makes further taps do nothing, so the card cannot be posted twice.
        if (addCardTask != null) {
            return;
        }

        // Reset errors.
        cardNumber.setError(null);
        cardCvc.setError(null);

        String cvc = cardCvc.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a CVC.
        if (TextUtils.isEmpty(cvc)) {
            cardCvc.setError(getString(R.string.error_field_required));
            focusView = cardCvc;
            cancel = true;
        }

        // Check for a valid card number.
        if (TextUtils.isEmpty(cardNumber.getText().toString())) {
            cardNumber.setError(getString(R.string.error_field_required));
            focusView = cardNumber;
            cancel = true;
        }
        // If the trimmed number also fails CreditCardUtils.isValid, this message replaces the
        // required-field error set just above.
        if (!CreditCardUtils.isValid(cardNumber.getText().toString().trim())) {
            cardNumber.setError(getString(R.string.ccinvalid));
            focusView = cardNumber;
            cancel = true;
        }

        if (!CreditCardUtils.isValidDate(cardExpiry.getText().toString())) {
            cardExpiry.setError(getString(R.string.expInvalid));
            focusView = cardExpiry;
            cancel = true;
        }


        Locale.getDefault().getLanguage();


        StringBuilder formularMessage = new StringBuilder();
        // fill up credit-card details
        if (!TextUtils.isEmpty(cardNumber.getText().toString()) && !TextUtils.isEmpty(cardExpiry.getText().toString())) {
            /**
             * format:
             * cardnumber#expiryyearExpirymonth#cvv
             */

            // we start with cardnumber
            formularMessage.append(cardNumber.getText().toString().replaceAll(" ", ""));

            // add separator 1
            formularMessage.append("#");

            // Expiry "07/26" splits into ["07", "26"] and is appended year first, then month,
            // giving for example "4111111111111111#2607#123". Without a slash nothing is added
            // between the separators: "4111111111111111##123".
            String[] parts = cardExpiry.getText().toString().split("/");
            if (parts.length > 1) {
                formularMessage.append(parts[1]); // year
                formularMessage.append(parts[0]); // month
            }
            // fetch cvc
            formularMessage.append("#").append(cardCvc.getText().toString());

            // encrypt the card data
            try {
                MessageCrypter crypter = new MessageCrypter();
                // The result of MessageCrypter.encrypt replaces the plain text. Any exception
                // shows a generic error toast and returns before a task is created.
                formularMessage = new StringBuilder(crypter.encrypt(formularMessage.toString()));
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), getString(R.string.error),Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // A null message is sent as a null "ccData" value in the request body.
            formularMessage = null;
        }


        if (cancel) {
            // There was an error; don't attempt to add the card and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            addCardTask = new AddCreditCardTask();

            final AccessData accessData = new AccessData();
            Util util = new Util();

            Gson gson = new Gson();
            // Yields null when no "accountdata" has been stored.
            activeAccount = gson.fromJson(prefs.getString("accountdata", null), Account.class);


            if (activeAccount != null) {
                activeAccount.getCustomerId();
                activeAccount.getCuserId();
            }
            String url = accessData.getBaseURL()+"newpaymentmethodservices";

            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

            JSONObject postData = null;
            // The post is made only when an active network reports itself connected. Otherwise the
            // guard is cleared without any message to the user.
            if (networkInfo != null && networkInfo.isConnected()) {

                try {
                    postData = new JSONObject();
                    postData.put("paymentMethod", PaymentMethod.PAYMENT_METHOD_CREDITCARD);
                    postData.put("ccData", formularMessage == null ? null : formularMessage.toString());
                    postData.put("username", activeAccount.getUserName());
                    postData.put("password", activeAccount.getPassWord());


                }  catch (
                        JSONException e) {
                    Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    return;
                }

                addCardTask = new AddCreditCardTask();
                // is the task not running, then start
                // else do nothing
                if (addCardTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // The URL and the JSON body become the two arguments that doInBackground reads
                    // as urls[0] and urls[1].
                    addCardTask.execute(url, postData.toString());
                }


            } else {
                addCardTask = null;
            }

        }
    }


    public class AddCreditCardTask extends AsyncTask<String, String, String> {
        // Doing the work before contacting the backend url
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(AddCreditCardActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            NetworkUtils networkUtils = new NetworkUtils();

            try {
                // Any exception becomes the literal "ERROR", which onPostExecute hands to
                // Presentation.showErrorMessage like any other reply.
                return networkUtils.doPostRequest(urls[0], urls[1]);
            } catch (Exception e) {
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // null the instance
            Resources res = getBaseContext().getResources();
            // Clearing the guard lets addCreditCard start a new request.
            addCardTask = null;

            if (progressDialog != null)
                progressDialog.dismiss();

            String message = result.trim();

            Presentation presentation = new Presentation(AddCreditCardActivity.this, res);
            // When showErrorMessage returns true, nothing more is done with the reply.
            if (presentation.showErrorMessage(message)) return;

            if (message.startsWith("-59")) {
                // The first five characters are dropped, so a reply "-5901xyz" shows "xyz" as the
                // card number error.
                cardNumber.setError(message.substring(5));
                cardNumber.requestFocus();
                return;
            }
            if (message.startsWith("{") || message.startsWith("[")) {
                Gson gson = new Gson();
                // The JSON reply supplies the payment id, the selected payment method and the full
                // card list, and these replace the values in the cached account.
                AddMethodResponse addMethodResponse = gson.fromJson(message, AddMethodResponse.class);
                activeAccount.setPaymentId(addMethodResponse.getPaymentType());
                activeAccount.setSelectedPaymentMethod(addMethodResponse.getSelectedPaymentMethodNew());
                // Arrays.asList is copied into an ArrayList so that the account holds a resizable
                // list.
                activeAccount.setCreditCardList(new ArrayList<>(Arrays.asList(addMethodResponse.getCreditCardList())));

                SharedPreferences.Editor prefsEdit = prefs.edit();
                prefsEdit.putString("accountdata", gson.toJson(activeAccount));
                // commit writes synchronously, so the new card list is saved before finish closes
                // this screen.
                prefsEdit.commit();

                finish();
            } else {

                presentation.showMessage(getString(R.string.messageinfo), message);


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
     * Replaces the action bar set in onCreate with the small toolbar. Its back arrow finishes the
     * activity, as the home item does.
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
