/*
 * Final registration step, where the user may enter a promotion code. onCreate reads email,
 * googleId, tarif and paymentmethod from the launching intent. checkPromotionCode has two paths: a
 * filled field is checked against the "promotion" endpoint through CheckPromotionTask. An empty
 * field logs completed-registration events to Facebook app events and Firebase Analytics and sends
 * the registration through AsyncRegisterTaskNoCreditCard. When the server answers "OK" to a code,
 * payment method 2 continues to RegisterCreditCard carrying the code; any other method registers
 * directly with the code included. Any other answer marks the code invalid and clears the field.
 */
package presto.park;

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
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.Locale;

import presto.park.asynctasks.AsyncRegisterTaskNoCreditCard;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class PromotionActivity extends AppCompatActivity{

    /**
     * Obtained from FirebaseAnalytics.getInstance just before each logging call.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private EditText promoCode = null;
    ProgressDialog progressDialog = null;

    private TextView mCheckPromotionStatusMessage = null;

    /**
     * Busy flag for the code check: set before the request, cleared in onPostExecute, and checked
     * so repeated taps are ignored.
     */
    private CheckPromotionTask mCheckPromotionTask = null;
    private AsyncRegisterTaskNoCreditCard mRegisterTask = null;

    private String eMail;
    private String googleId;
    /**
     * These defaults of 0 stay when the intent carries no extras at all.
     */
    private int tarif = 0;
    private int paymentMethod=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        setTitle("Promotion");

        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            try {
                // getString returns null for a missing key, so eMail and googleId may be null when
                // placed into the registration URLs.
                eMail = extras.getString("email");
                googleId = extras.getString("googleId");
                // getInt without a default yields 0 when "tarif" is absent.
                tarif = extras.getInt("tarif");
                // With extras present but no "paymentmethod" key this yields 1, unlike the field
                // default of 0; only the value 2 later leads to card registration.
                paymentMethod = extras.getInt("paymentmethod", 1);

            }
            catch (Exception ex) {
                Toast.makeText(this, "ERROR gettingin Bundle Infos!!!", Toast.LENGTH_LONG);
                return;
            }
        }


        promoCode = findViewById(R.id.promoCode);
        mCheckPromotionStatusMessage =findViewById(R.id.register_checkpromo_status_message);
        // This one button triggers both checking a code and registering without one, depending on
        // whether the field is empty.
        findViewById(R.id.check_promoCode).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v1){
                checkPromotionCode();
            }
        });
        initToolBar();
    }


    public void initToolBar() {
        Toolbar myToolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        myToolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the soft keyboard of the focused view before normal dispatch.
        if (getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.dispatchTouchEvent(ev);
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



    /**
     * Starts either the promotion check or a direct registration, based only on whether the promo
     * field has any text.
     */
    public void checkPromotionCode() {


        // Only truly empty text takes the registration branch; whitespace-only text counts as a
        // code and is trimmed to empty before sending.
        if (promoCode.getText() != null && !promoCode.getText().toString().isEmpty()) {
            if (mCheckPromotionTask != null) {
                return;
            }

            // Reset errors.
            promoCode.setError(null);

            boolean cancel = false;
            View focusView = null;


            if (TextUtils.isEmpty(promoCode.getText().toString())) {
                promoCode.setError(getString(R.string.error_field_required));
                focusView = promoCode;
                cancel = true;
            }


            String anUserLanguage = Locale.getDefault().getLanguage();

            if (cancel) {
                // There was an error; don't attempt register and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                mCheckPromotionStatusMessage.setText(R.string.ongoing);
                mCheckPromotionTask = new CheckPromotionTask();
                AccessData data = new AccessData();
                Util util = new Util();
                Gson gson = new Gson();
                // The code is trimmed and sent with the default locale's language as "lang" to the
                // URL returned for the "promotion" key.
                String myURL = util.prepareURL(data.getSecureVariableURL("promotion"), "code", promoCode.getText().toString().trim(), "lang", anUserLanguage);
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // Without a connected network, only the status message changes to no_network and
                // nothing is sent.
                if (networkInfo != null && networkInfo.isConnected()) {
                    mCheckPromotionTask.execute(myURL);
                } else {
                    mCheckPromotionStatusMessage.setText(getString(R.string.no_network));
                }
            }
        }
        else {
            AppEventsLogger logger = AppEventsLogger.newLogger(getBaseContext());

            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "EUR");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "REGISTERCOMPLETE");
            // Logs completed registration with value 60 and currency EUR; the Firebase SIGN_UP
            // below uses item name REGISTER_FINISHED, while the path after a valid code uses
            // REGISTER_COMPLETED.
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 60, parameters);

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "REGISTER_FINISHED");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

            mRegisterTask = new AsyncRegisterTaskNoCreditCard(this);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            AccessData data = new AccessData();
            Util util = new Util();
            Account anAccount = new Gson().fromJson(sharedPref.getString("accountdata", null), Account.class);
            int aCustomerId = 0;
            int aCUserId = 0;
            // Without a stored account, both ids stay 0.
            if ( anAccount != null ) {
                aCustomerId = anAccount.getCustomerId();
                aCUserId = anAccount.getCuserId();
            }
            // If aCUserId > 0, it is sent as "regcuserid"; otherwise the customer id is sent as
            // "regcustomerid". E.g. cuser 7 and customer 3 give regcuserid=7, while cuser 0 and
            // customer 3 give regcustomerid=3. The stored "firebasetoken" is null if never saved.
            String myURL = util.prepareURL(data.getSecureVariableURL("appregister"), "em", eMail, "lang", Locale.getDefault().getLanguage(),  (aCUserId>0?"regcuserid":"regcustomerid"), (aCUserId>0?String.valueOf(aCUserId):String.valueOf(aCustomerId)), "fbtoken", sharedPref.getString("firebasetoken", null), "tarif", String.valueOf(tarif), "payment", String.valueOf(paymentMethod), "gid", googleId);
            ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // With no connected network the registration is not sent, and nothing is shown.
            if (networkInfo != null && networkInfo.isConnected()) {
                mRegisterTask.execute(myURL);
            }

        }
            }



    //##############################################################################
    // Checking promotion code
    public class CheckPromotionTask extends AsyncTask<String, String, String> {
        /**
         * Fetches the URL passed as the first execute argument off the main thread; any exception
         * becomes the literal reply "ERROR".
         */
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
            progressDialog = new ProgressDialog(PromotionActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            // The dialog can be dismissed by the user without stopping the request; onPostExecute
            // still runs.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String result) {
            Resources res = getBaseContext().getResources();
            // Cleared before any return below, so the code can be checked again after any outcome.
            mCheckPromotionTask = null;
            if ( progressDialog != null ) {
                progressDialog.dismiss();
            }
            String anAnswer = result.trim();
            Presentation aPresentation = new Presentation(PromotionActivity.this, res);
            // When Presentation.showErrorMessage returns true it has handled the answer, and
            // nothing else happens.
            if (aPresentation.showErrorMessage(anAnswer)) {
                return;
            }
            // Only "OK" in any case, after trimming, counts as valid; e.g. " ok\n" is accepted,
            // while "OK." is rejected.
            if (anAnswer.equalsIgnoreCase("OK")) {
                // Payment method 2 hands all registration data plus the entered code to
                // RegisterCreditCard; this activity is not finished.
                if (paymentMethod == 2) {
                    Intent anIntent = new Intent(getBaseContext(), RegisterCreditCard.class);
                    anIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    anIntent.putExtra("email", eMail);
                    anIntent.putExtra("tarif", tarif);
                    anIntent.putExtra("googleId", googleId);
                    anIntent.putExtra("promocode", promoCode.getText().toString());
                    anIntent.putExtra("paymentmethod", paymentMethod);
                    startActivity(anIntent);
                }
                else {
                    // Same events as the empty-field path, except the Firebase item name
                    // REGISTER_COMPLETED.
                    AppEventsLogger logger = AppEventsLogger.newLogger(getBaseContext());
                    Bundle parameters = new Bundle();
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "EUR");
                    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "REGISTERCOMPLETE");
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 60, parameters);

                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "REGISTER_COMPLETED");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

                    mRegisterTask = new AsyncRegisterTaskNoCreditCard(PromotionActivity.this);
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    AccessData data = new AccessData();
                    Util util = new Util();
                    Account anAccount = new Gson().fromJson(sharedPref.getString("accountdata", null), Account.class);
                    int aCustomerId = 0;
                    int aCUserId = 0;
                    if (anAccount != null) {
                        aCustomerId = anAccount.getCustomerId();
                        aCUserId = anAccount.getCuserId();
                    }
                    // Same parameters as the empty-field registration, plus "code" with the
                    // untrimmed field text, placed before "payment".
                    String myURL = util.prepareURL(data.getSecureVariableURL("appregister"), "em", eMail, "lang", Locale.getDefault().getLanguage(), (aCUserId > 0 ? "regcuserid" : "regcustomerid"), (aCUserId > 0 ? String.valueOf(aCUserId) : String.valueOf(aCustomerId)), "fbtoken", sharedPref.getString("firebasetoken", null), "tarif", String.valueOf(tarif), "code", promoCode.getText().toString(), "payment", String.valueOf(paymentMethod), "gid", googleId);
                    Log.d("URL", "URL:" + myURL);
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        mRegisterTask.execute(myURL);
                    }
                }

            }
            else {
                // Any other reply counts as an invalid code: the field shows the error, is emptied
                // and takes focus for a new entry.
                promoCode.setError(getString(R.string.promocodeinvalid));
                promoCode.setText("");
                promoCode.requestFocus();

            }

        }
    }

}
