/*
 * Edits the account holder's data. The account arrives as a JSON extra, fills the form, and its
 * company flag decides the layout: company accounts get most fields locked, while private accounts
 * have the company field hidden. Choosing the save menu item runs doSave, which checks the e-mail
 * and zip fields and copies the form back into the account. It then stores the account as JSON in
 * the default shared preferences under "accountdata" and, when a network connection is up, starts
 * an update request built from the user name, password and account JSON. The screen closes after
 * the request is started or after a no-network toast.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import presto.park.asynctasks.MyAsyncGenericTask;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Util;

public class AccountEditActivity extends AppCompatActivity {

    /**
     * Default shared preferences, where doSave writes the edited account as JSON under
     * "accountdata".
     */
    SharedPreferences prefs;
    /**
     * Set by the validation in doSave, and reset at the start of every save attempt.
     */
    boolean cancel;
    /**
     * Parsed from the "account" extra. onCreate reads it without a null check, so the launching
     * intent must supply that extra.
     */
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

    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        cancel = false;

        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // A missing "account" key yields null, and Gson returns null for null input.
            account = gson.fromJson(extras.getString("account",null), Account.class);
        }


        // Set up the edit form.
        mCompany = findViewById(R.id.account_company);
        mSurname = findViewById(R.id.account_surname);
        mLastname = findViewById(R.id.account_lastname);
        mAdress = findViewById(R.id.account_street);
        mZip = findViewById(R.id.account_plz);
        mCity = findViewById(R.id.account_city);
        mEmail = findViewById(R.id.account_email);
        mCif = findViewById(R.id.account_cif);
        mVat = findViewById(R.id.account_vat);

        // fill Edit Account
        mCompany.setText(account.getCompanyName());
        mSurname.setText(account.getSurName());
        mLastname.setText(account.getLastName());
        mAdress.setText(account.getAdress());
        mZip.setText(account.getZip());
        mCity.setText(account.getCity());
        mEmail.setText(account.geteMail());
        mCif.setText(account.getCif());
        mVat.setText(account.getVat());
        // For company accounts only the surname and last-name fields remain editable; the company
        // field is shown but disabled.
        if(account.isCompanyAccount()) {
            mCompany.setEnabled(false);
            mAdress.setEnabled(false);
            mZip.setEnabled(false);
            mCity.setEnabled(false);
            mEmail.setEnabled(false);
            mCif.setEnabled(false);
            mVat.setEnabled(false);
        }else{
            // GONE also removes the field's space from the layout, not just its content.
            mCompany.setVisibility(View.GONE);
        }
        initToolBar();
    }


    /**
     * Sets the toolbar's arrow to close the screen, then sets the custom title text and icon
     * inside the toolbar layout.
     */
    public void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountEditActivity.this.finish();

            }
        });
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setText(R.string.account_edit_header);
        ImageView icon = findViewById(R.id.tool_bar_icon);
        icon.setImageResource(R.drawable.sharp_account_circle_white_24);

    }

    /*
   Save edit by the User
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
        // Resetting the flag keeps a failed earlier attempt from blocking this one.
        cancel = false;


        // Check for a valid  Email
        View focusView = null;
        if (TextUtils.isEmpty(mEmail.getText().toString())) {
            mEmail.setError(getString(R.string.error_field_required));
            focusView = mEmail;
            cancel = true;
        } else if (!Util.validateEmail(mEmail.getText().toString())) {
            mEmail.setError(getString(R.string.emailinvalid));
            focusView = mEmail;
            cancel = true;
        }
        // The zip is rejected only when it is non-empty and made up entirely of non-word
        // characters. For example "--" fails, while "" and "39100" pass.
        if ( !TextUtils.isEmpty(mZip.getText().toString()) &&  mZip.getText().toString().matches("^\\W*$")) {
            mZip.setError(getString(R.string.error));
            focusView = mZip;
            cancel = true;
        }
        // Nothing is stored or sent on a validation error; the failing field simply receives
        // focus.
        if (cancel) {
            // There was an error; don't attempt to submit form.
            focusView.requestFocus();
        } else {
            Gson gson = new Gson();
            // The company name is not copied back, so the account keeps the value it arrived with.
            account.setSurName(mSurname.getText().toString());
            account.setLastName(mLastname.getText().toString());
            account.setAdress(mAdress.getText().toString());
            account.setZip(mZip.getText().toString());
            account.setCity(mCity.getText().toString());
            account.seteMail(mEmail.getText().toString());
            account.setCif(mCif.getText().toString());
            account.setVat(mVat.getText().toString());


            AccessData accessdata = new AccessData();
            Util util = new Util();

            // The local copy is written before the network check, so it is updated even when the
            // update request cannot be sent.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("accountdata", gson.toJson(account));
            // commit() writes synchronously, so the saved JSON is on disk before the request
            // starts and the screen finishes.
            editor.commit();
            if (account != null) {
                // The request URL carries the trimmed user name, the password and the full account
                // JSON as the "update" value.
                String urlRequestUpdate = util.prepareURL(accessdata.getSecureVariableURL("accounts"),
                        "user", account.getUserName().trim(),
                        "pass", account.getPassWord(),
                        "update", gson.toJson(account));

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    MyAsyncGenericTask updateTask = new MyAsyncGenericTask(this);
                    if (updateTask.getStatus() != AsyncTask.Status.RUNNING) {
                        // The second argument "ACCOUNTUPDATE" is passed to the task together with
                        // the URL.
                        updateTask.execute(urlRequestUpdate, "ACCOUNTUPDATE");

                    }
                } else {
                    // display error
                    Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
                // The screen closes whether or not the request was started; the result of the
                // request is not awaited here.
                finish();
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_account, menu);
        // Shows the edit menu, whose save item is handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                AccountEditActivity.this.finish();
                return true;


            // The save item runs doSave, which may keep the screen open if validation fails.
            case R.id.action_menu_save:
                doSave();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


}
