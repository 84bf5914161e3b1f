/*
 * Requests that the user's credentials be sent again, either to an e-mail address or by SMS to a
 * mobile number. getCredentials checks the filled-in fields, picks the e-mail or SMS command,
 * builds the request URL and hands it, with a tag string, to a MyAsyncGenericTask bound to this
 * activity. The mobile field and its "or" label are made visible only when the language code
 * contains "de". success() switches the screen from the form and status views to the result view
 * and back button.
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
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import presto.park.asynctasks.MyAsyncGenericTask;
import presto.park.util.AccessData;
import presto.park.util.Util;

public class SendCredentialsActivity extends AppCompatActivity {
    private View mCredentialFormView;
    private View mCredentialStatusView;
    private View mCredentialResultView;
    private Button mCredentialsBackBtn;

    private SharedPreferences prefs = null;


    private TextView credentialOr = null;
    private EditText credentialEmail = null;
    private EditText credentialMobile = null;

    LinearLayout toolBarWrapper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_credentials);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        credentialEmail = findViewById(R.id.credential_email);
        credentialMobile = findViewById(R.id.credential_mobile);
        credentialOr = findViewById(R.id.credential_or);

        // Uses contains, not the exact match used on the payment screen, so any language code
        // containing "de" qualifies.
        if (Locale.getDefault().getLanguage().contains("de")) {  // SMS credential request only offered for German language
            credentialOr.setVisibility(View.VISIBLE);
            credentialMobile.setVisibility(View.VISIBLE);
        }

        initToolBar();

    }


    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbarTitle = findViewById(R.id.tool_bar_title);
        toolbarTitle.setText(R.string.credential_header);
        ImageView toolbarIcon = findViewById(R.id.tool_bar_icon);
        toolbarIcon.setImageResource(R.drawable.sharp_account_circle_white_24);

        toolBarWrapper = findViewById(R.id.toolbar_wrapper);
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolBarWrapper.getLayoutParams();
        // Converts 65 density-independent pixels to pixels. For example, density 2.0 gives a right
        // margin of 130 px, which keeps the title wrapper clear of the toolbar's right edge.
        int margins = (int) (65 * getResources().getDisplayMetrics().density);
        layoutParams.rightMargin = margins;
        toolBarWrapper.setLayoutParams(layoutParams);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a View parameter, so a layout onClick attribute can bind it, as with
     * getCredentials.
     */
    public void back(View v) {
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    public void success() {
        mCredentialResultView.setVisibility(View.VISIBLE);
        mCredentialStatusView.setVisibility(View.GONE);
        mCredentialFormView.setVisibility(View.GONE);
        mCredentialsBackBtn.setVisibility(View.VISIBLE);
    }
    /**
     * At least one field must be filled. Each filled field must match its pattern:
     * Patterns.EMAIL_ADDRESS for the e-mail and Patterns.PHONE for the mobile number. When several
     * checks fail, focus goes to the last field flagged, the mobile field if it is invalid.
     */
    public void getCredentials(View v) {
        hideKeyboard();

        View focusView = null;
        boolean cancel = false;
        // Reset errors.
        credentialEmail.setError(null);
        credentialMobile.setError(null);

        if (TextUtils.isEmpty(credentialEmail.getText().toString()) && TextUtils.isEmpty(credentialMobile.getText().toString())) {
            credentialEmail.setError(getString(R.string.error_field_required));
            focusView = credentialEmail;
            cancel = true;
        }


        if (!TextUtils.isEmpty(credentialEmail.getText().toString())) {
            if (!Patterns.EMAIL_ADDRESS.matcher(credentialEmail.getText().toString()).matches()) {
                credentialEmail.setError(getString(R.string.emailinvalid));
                focusView = credentialEmail;
                cancel = true;
            }
        }

        if (!TextUtils.isEmpty(credentialMobile.getText().toString())) {
            if (!Patterns.PHONE.matcher(credentialMobile.getText().toString()).matches()) {
                credentialMobile.setError(getString(R.string.mobile_invalid));
                focusView = credentialMobile;
                cancel = true;
            }
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            AccessData url = new AccessData();
            Util util = new Util();
            String myEncryptedURL = url.getSecureURL();
            String myFinishedURL;
            // A filled mobile field takes precedence even when an e-mail is also entered. The
            // number is then sent under the same "em" key with the "sms" command. For example,
            // both fields filled gives cmd=sms with the mobile number.
            if (TextUtils.isEmpty(credentialMobile.getText().toString()))
                myFinishedURL = util.prepareURL(myEncryptedURL, "cmd", "credemail", "em", credentialEmail.getText().toString());
            else
                myFinishedURL = util.prepareURL(myEncryptedURL, "cmd", "sms", "em", credentialMobile.getText().toString());

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {

                // Element 0 is the request URL and element 1 is the tag string passed with it to
                // the task.
                String[] params = new String[2];
                params[0] = myFinishedURL;
                params[1] = "SENDCREDENTIALS";


                MyAsyncGenericTask sendCredentialsTask = new MyAsyncGenericTask(this);
                // A task created on the line above has not been executed yet, so it is always
                // started here.
                if (sendCredentialsTask.getStatus() != AsyncTask.Status.RUNNING) {
                    sendCredentialsTask.execute(params);
                }
            } else {
                Toast toast = Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_SHORT);
                toast.show();
            }
        }

    }
}
