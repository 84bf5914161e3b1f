/*
 * Collects SEPA bank account details, checks them, and registers them as a payment method for the
 * stored account. addBankAccount validates the owner or company name, the IBAN and the terms
 * checkbox. It then builds a "name-BIC-IBAN" string and posts it with the account's credentials to
 * the "paymentmethodservices" endpoint through the inner AddSEPATask. The addSEPATask field serves
 * as an in-flight marker: it is set before the request starts and cleared in onPostExecute or when
 * no network is available. On a JSON reply, the stored account's payment fields are replaced and
 * saved back to preferences before the screen closes.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import presto.park.pojo.Account;
import presto.park.pojo.AddMethodResponse;
import presto.park.pojo.PaymentMethod;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class AddBankAccountActivity extends AppCompatActivity {
  private SharedPreferences.Editor editor;
  private EditText sepaOwner = null;
  private EditText company = null;
  private EditText iban = null;
  private EditText bic = null;
  CheckBox acceptSEPAAgb;
  private AlertDialog.Builder alertDialog;
  /**
   * Non-null while a submission is being prepared or running; addBankAccount returns at once in
   * that state, so repeated button presses do not send duplicate requests.
   */
  private AddSEPATask addSEPATask = null;
  /**
   * Loaded from preferences when the form is submitted and updated by onPostExecute with the
   * server's payment data.
   */
  Account activeAccount;
  private ProgressDialog progressDialog;
  private SharedPreferences prefs = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_bank_account);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    sepaOwner = findViewById(R.id.sepa_owner);
    company = findViewById(R.id.sepa_owner_company);
    iban = findViewById(R.id.sepa_IBAN);
    bic = findViewById(R.id.sepa_BIC);
    acceptSEPAAgb = findViewById(R.id.bank_account_checkBox);
    FloatingActionButton btnAddSepa = findViewById(R.id.sepa_fab);
    btnAddSepa.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addBankAccount();
      }
    });
    initToolBar();
  }

  public void addBankAccount() {

    if (addSEPATask != null) {
      return;
    }
    // Only the owner and IBAN errors are cleared; the checkbox error set by an earlier attempt
    // stays until the next failing check overwrites it.
    sepaOwner.setError(null);
    iban.setError(null);
    boolean cancel = false;
    View focusView = null;

    // The owner field is flagged only when company is also empty, so either name alone is enough.
    if (TextUtils.isEmpty(sepaOwner.getText().toString())
        && TextUtils.isEmpty(company.getText().toString())) {
      sepaOwner.setError(getString(R.string.error_field_required));
      cancel = true;
      focusView = sepaOwner;
    }
    if (TextUtils.isEmpty(iban.getText().toString())) {
      iban.setError(getString(R.string.error_field_required));
      cancel = true;
      focusView = iban;
    }
    // This also runs for an empty IBAN, and its message then replaces the required-field error set
    // just above.
    if (!Util.isIbanValid(iban.getText().toString())) {
      iban.setError(getString(R.string.iban_invalid));
      cancel = true;
      focusView = iban;
    }
    if (!acceptSEPAAgb.isChecked()) {
      acceptSEPAAgb.setError(getString(R.string.error_field_required));
      cancel = true;
      focusView = iban;
    }

    // focusView holds the field from the last failing check, so that field gets focus.
    if (cancel) {
      // There was an error; focus the form field with the error.
      focusView.requestFocus();
    } else {
      EditText nameInput = sepaOwner;
      // When a company name is filled in, it is sent instead of the owner's name.
      if (!TextUtils.isEmpty(company.getText().toString())) {
        nameInput = company;
      }
      // Example: owner "Owner", BIC "BICX", IBAN "de00" gives "Owner-BICX-DE00"; BIC is not
      // required, so an empty BIC gives "Owner--DE00".
      String bankData = nameInput.getText().toString()
          + "-" + this.bic.getText().toString()
          + "-" + this.iban.getText().toString().toUpperCase();
      addSEPATask = new AddSEPATask();
      AccessData data = new AccessData();
      Util util = new Util();
      Gson gson = new Gson();
      String jsonString = prefs.getString("accountdata", null);
      activeAccount = gson.fromJson(jsonString, Account.class);
      String customerId = null;
      String userId = null;
      if (activeAccount != null) {
        customerId = String.valueOf(activeAccount.getCustomerId());
        userId = String.valueOf(activeAccount.getCuserId());
      }
      String url = data.getBaseURL() + "paymentmethodservices";
      ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnected()) {
        JSONObject json;
        try {
          json = new JSONObject();
          // The body names the bank account payment method, the combined bank string and the
          // stored username and password.
          json.put("paymentMethod", PaymentMethod.PAYMENT_METHOD_BANKACCOUT);
          json.put("bankData", bankData);
          json.put("username", activeAccount.getUserName());
          json.put("password", activeAccount.getPassWord());
        }
        catch (JSONException e) {
          Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
          return;
        }
        addSEPATask = new AddSEPATask();
        if (addSEPATask.getStatus() != AsyncTask.Status.RUNNING) {

          addSEPATask.execute(url, json.toString());
        }
      } else {
        // Offline, the marker is cleared so the user can press the button again once connected.
        addSEPATask = null;
        Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Any touch while a view has focus first hides the soft keyboard, then the event is dispatched
    // as usual.
    if (getCurrentFocus() != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public void initToolBar(){
    Toolbar toolbar = findViewById(R.id.toolbar_small);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  /**
   * Takes the URL and JSON body as its two arguments and yields the raw server reply as a string.
   */
  public class AddSEPATask extends AsyncTask<String, String, String> {



    @Override
    protected String doInBackground(String... urls) {
      String result = null;
      NetworkUtils networkUtils = new NetworkUtils();
      try {
        result = networkUtils.doPostRequest(urls[0],urls[1]);
      }
      catch (Exception e) {
        // Any exception from the request becomes the literal "ERROR", which onPostExecute then
        // passes to Presentation.
        result = "ERROR";
      }
      return result;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(AddBankAccountActivity.this);
      progressDialog.setTitle(getString(R.string.ongoing));
      progressDialog.setMessage(getString(R.string.ongoing));
      progressDialog.setIndeterminate(true);
      // The dialog can be dismissed with back, but the request keeps running and onPostExecute
      // still handles its result.
      progressDialog.setCancelable(true);
      progressDialog.show();
    }

    @Override
    protected void onPostExecute(String resultString) {
      Resources res = getBaseContext().getResources();
      // The marker is cleared before anything else, so another submission is allowed whatever the
      // reply turns out to be.
      addSEPATask = null;
      if (progressDialog != null) {
        progressDialog.dismiss();
      }

      resultString = resultString.trim();
      Presentation pres = new Presentation(AddBankAccountActivity.this, res);
      // Presentation decides whether the reply is an error and shows it; a true result ends
      // handling here.
      if (pres.showErrorMessage(resultString)) {
        return;
      }

      // Replies that look like JSON are taken as success; any other text is shown as an info
      // message and the screen stays open.
      if (resultString.startsWith("{") || resultString.startsWith("[")) {
        Gson gson = new Gson();
        AddMethodResponse addMethodResponse = gson.fromJson(resultString, AddMethodResponse.class);
        activeAccount.setPaymentId(addMethodResponse.getPaymentType());
        activeAccount.setSelectedPaymentMethod(addMethodResponse.getSelectedPaymentMethod());
        // The returned array is copied into a new ArrayList, which gives the account a list it can
        // modify instead of a fixed-size Arrays.asList view.
        activeAccount.setBankAccountList(new ArrayList<>(Arrays.asList(addMethodResponse.getBankAccountList())));
        SharedPreferences.Editor editor = prefs.edit();
        String jsonString = gson.toJson(activeAccount);
        editor.putString("accountdata", jsonString);
        // commit stores the account synchronously before finish, so the next screen reading
        // "accountdata" sees the new bank account.
        editor.commit();
        finish();
      } else {
        pres.showMessage(getString(R.string.messageinfo), resultString);
      }
    }
  }
}
