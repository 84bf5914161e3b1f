/*
 * Lets the user edit the owner data and language of the stored account. onCreate loads the Account
 * from "accountdata", fills the fields, locks the company-managed fields for company accounts and
 * preselects the language spinner. onItemSelected keeps selectedLanguage in step with the spinner.
 * doSave runs from the menu's save item: it validates the email and zip, copies the fields back
 * into the Account, stores it in preferences and then sends it as JSON through MyAsyncGenericTask
 * before closing.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import presto.park.asynctasks.MyAsyncGenericTask;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Util;

public class EditOwnerActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Account account;

    private EditText mCompany;
    private EditText mSurname;
    private EditText mLastname;
    private EditText mAdress;
    private EditText mZip;
    private EditText mCity;
    private EditText mEmail;
    private EditText mCif;
    private EditText mVat;
    private Spinner spinner;
    SharedPreferences prefs;
    Toolbar toolbar;

    /**
     * Set by doSave when any validation check fails; a true value stops the save.
     */
    boolean cancel;
    /**
     * Two-letter code that doSave writes into the account. It is set in onCreate from the stored
     * language and updated by onItemSelected.
     */
    String selectedLanguage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // get Account
        Gson gson = new Gson();
        String json = prefs.getString("accountdata", null);
        account= gson.fromJson(json, Account.class);
        cancel = false;

        // With no stored account, the screen closes before any view is touched, since every later
        // step reads from the account.
        if (account==null) {
            finish();
            return;
        }

        mCompany = findViewById(R.id.account_company);
        mSurname = findViewById(R.id.account_surname);
        mLastname = findViewById(R.id.account_lastname);
        mAdress = findViewById(R.id.account_street);
        mZip = findViewById(R.id.account_plz);
        mCity = findViewById(R.id.account_city);
        mEmail = findViewById(R.id.account_email);
        mCif = findViewById(R.id.account_cif);
        mVat = findViewById(R.id.account_vat);

        mCompany.setText(account.getCompanyName());
        mSurname.setText(account.getSurName());
        mLastname.setText(account.getLastName());
        mAdress.setText(account.getAdress());
        mZip.setText(account.getZip());
        mCity.setText(account.getCity());
        mEmail.setText(account.geteMail());
        mCif.setText(account.getCif());
        mVat.setText(account.getVat());

        // company data can't be edited here
        if (account.isCompanyAccount()) {

            mCompany.setEnabled(false);
            mAdress.setEnabled(false);
            mZip.setEnabled(false);
            mCity.setEnabled(false);
            mEmail.setEnabled(false);
            mCif.setEnabled(false);
            mVat.setEnabled(false);
        } else {
            // Private accounts hide the company field entirely, while all other fields stay
            // editable. Surname and last name stay editable for company accounts too.
            mCompany.setVisibility(View.GONE);
        }
        spinner = findViewById(R.id.account_language);

        // Spinner Drop down elements
        String[] sortedLanguageArray= new String[7];
        sortedLanguageArray[0]=getString(R.string.spanish);
        sortedLanguageArray[1]=getString(R.string.catalan);
        sortedLanguageArray[2]=getString(R.string.italiano);
        sortedLanguageArray[3]=getString(R.string.german);
        sortedLanguageArray[4]=getString(R.string.baskisch);
        sortedLanguageArray[5]=getString(R.string.english);
        sortedLanguageArray[6]=getString(R.string.french);
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sortedLanguageArray);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);

        // A null or "es" value selects index 0. "ca", "it" and "de" must match exactly, ignoring
        // case, while "eu", "en" and "fr" match by case-sensitive prefix, so "en_GB" selects 5. An
        // unlisted code such as "pt" sets nothing here, leaving selectedLanguage to
        // onItemSelected.
        if (account.getcLanguage()!= null &&  account.getcLanguage().equalsIgnoreCase("es")== false){
            if ( account.getcLanguage().equalsIgnoreCase("ca")){
                spinner.setSelection(1);
                selectedLanguage="ca";
            }
            else if ( account.getcLanguage().equalsIgnoreCase("it")){
                spinner.setSelection(2);
                selectedLanguage="it";
            }
            else if ( account.getcLanguage().equalsIgnoreCase("de")){
                spinner.setSelection(3);
                selectedLanguage="de";
            }
            else if ( account.getcLanguage().startsWith("eu")){
                spinner.setSelection(4);
                selectedLanguage="eu";
            }
            else if ( account.getcLanguage().startsWith("en")){
                spinner.setSelection(5);
                selectedLanguage="en";
            }
            else if ( account.getcLanguage().startsWith("fr")){
                spinner.setSelection(6);
                selectedLanguage="fr";
            }
        }
        else{
            spinner.setSelection(0);
            selectedLanguage="es";
        }
        initToolBar();
    }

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

    /**
     * Clears old field errors and validates the form. Only when every check passes does it update
     * and persist the account, send it to the server and close.
     */
    private void doSave() {

        // Reset errors.
        mCompany.setError(null);
        mSurname.setError(null);
        mLastname.setError(null);
        mAdress.setError(null);
        mZip.setError(null);
        mCity.setError(null);
        mEmail.setError(null);
        mCif.setError(null);
        mVat.setError(null);

        cancel = false;
        View focusView = null;

        // Check for a valid email address.

        if (TextUtils.isEmpty(mEmail.getText().toString())) {
            mEmail.setError(getString(R.string.error_field_required));
            focusView = mEmail;
            cancel = true;
        } else if (!Util.validateEmail(mEmail.getText().toString())) {
            mEmail.setError(getString(R.string.emailinvalid));
            focusView = mEmail;
            cancel = true;
        }

        // The zip is optional, but a non-empty value made only of non-word characters is rejected.
        // For example, "--" or "  " fail, while "28001" passes.
        if (TextUtils.isEmpty(mZip.getText().toString())==false && mZip.getText().toString().matches("^\\W*$")) {
            mZip.setError(getString(R.string.error));
            focusView = mZip;
            cancel = true;
        }




        // focusView is always set whenever cancel is true. The zip check runs last, so when both
        // fields fail, the zip field gets focus.
        if (cancel) {
            // There was an error; don't save and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {

            Gson gson = new Gson();

            // The company name is never copied back, so it keeps the value loaded from
            // preferences.
            account.setSurName(mSurname.getText().toString());
            account.setLastName(mLastname.getText().toString());
            account.setAdress(mAdress.getText().toString());
            account.setZip(mZip.getText().toString());
            account.setCity(mCity.getText().toString());
            account.seteMail(mEmail.getText().toString());
            account.setCif(mCif.getText().toString());
            account.setVat(mVat.getText().toString());
            account.setcLanguage(selectedLanguage);

            String updateURL = "";
            AccessData url=new  AccessData();
            Util u=new Util();

            // commit writes the account synchronously before the request is made. The overview
            // therefore shows the new data on resume even when the device is offline or the
            // request does not complete.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("accountdata", gson.toJson(account));  //let's save it
            editor.commit();

            // fetch data


            if (account != null) {
                String json = gson.toJson(account);
                // The whole account is sent as JSON in the "update" parameter, along with the
                // trimmed user name and the password, to the secure "accounts" URL.
                updateURL = u.prepareURL(url.getSecureVariableURL("accounts"), "user", account.getUserName().trim(), "pass", account.getPassWord(), "update", json);
                ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    MyAsyncGenericTask tsk = new MyAsyncGenericTask(EditOwnerActivity.this);
                    // The second argument, "ACCOUNTUPDATE", is passed to the task along with the
                    // URL.
                    if (tsk.getStatus() != AsyncTask.Status.RUNNING) tsk.execute(updateURL, "ACCOUNTUPDATE");
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

                // Runs whether or not the request was started, so an offline save ends with the
                // local copy updated and only a toast as notice.
                finish();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_menu_save:
                doSave();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_account, menu);
        return true;
    }

    /**
     * Maps the spinner position to the language code, using the same order as the array built in
     * onCreate. Any other position leaves the previous code in place.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (position) {
            case 0:
                selectedLanguage="es";
                break;
            case 1:
                selectedLanguage="ca";
                break;
            case 2:
                selectedLanguage="it";
                break;
            case 3:
                selectedLanguage="de";
                break;
            case 4:
                selectedLanguage="eu";
                break;
            case 5:
                selectedLanguage="en";
                break;
            case 6:
                selectedLanguage="fr";
                break;
        }
    }

    /**
     * Keeps the last selected language when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
