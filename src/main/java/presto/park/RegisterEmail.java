/*
 * Collects an e-mail address, checks it locally, and asks the server whether it can be used to
 * register. doRegister validates the field, builds the request URL and starts a CheckEMailTask
 * only when a network is connected. The task runs the request in the background and hands the
 * trimmed reply to onPostExecute, which moves on to the tariff chooser or marks the field with an
 * error. The mCheckEmailTask field is shared between the two: it is non-null only while a check is
 * in flight, which blocks a second request.
 */
package presto.park;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;

public class RegisterEmail extends AppCompatActivity {

    //UI references.
    private EditText eMail = null;
    /**
     * Created anew by each CheckEMailTask in onPreExecute and dismissed in onPostExecute, so it is
     * null until the first check starts.
     */
    ProgressDialog progressDialog = null;


    private TextView mCheckEmailStatusMessage = null;
    /**
     * Doubles as a busy flag: doRegister returns early while it is set, and it is reset to null
     * when the reply arrives or when the task could not be started.
     */
    private CheckEMailTask mCheckEmailTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);

        setTitle("E-Mail");
        // Set up the login form.
        eMail = findViewById(R.id.registerEmail);
        mCheckEmailStatusMessage = findViewById(R.id.register_email_status_message);


        // Pressing this button is the only path into doRegister in this class.
        View emailSignInButton = findViewById(R.id.email_register_button);

        emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRegister();
            }
        });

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

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //Catch click out of EditTextView and hide Keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the screen hides the soft keyboard while some view has focus. The event is
        // still passed on below, so the touched view receives it as usual.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent( ev );
    }

    public void doRegister()
    {
        // Ignores repeated taps while a check is running, so only one request is ever in flight.
        if (mCheckEmailTask != null) {
            return;
        }

        View focusView = null;
        boolean cancel = false;
        // Reset errors.
        eMail.setError(null);

        // Check if mandatory field is empty.
        if (TextUtils.isEmpty(eMail.getText().toString())) {
            eMail.setError(getString(R.string.error_field_required));
            focusView = eMail;
            cancel = true;
        }

        // Check if Email address is valid
        if (!Patterns.EMAIL_ADDRESS.matcher(eMail.getText().toString()).matches()) {
            eMail.setError(getString(R.string.emailinvalid));
            focusView = eMail;
            cancel = true;
        }

        String langPrefix = Locale.getDefault().getLanguage();

        if (cancel) {
            focusView.requestFocus();
        } else {

            mCheckEmailStatusMessage.setText(R.string.ongoing);

            mCheckEmailTask = new CheckEMailTask();

            AccessData url = new AccessData();
            Util util = new Util();
            Gson gsonObj = new Gson();
            final String myEncryptedURL = url.getSecureVariableURL("checkemail");
            // Only the query value is trimmed. The address forwarded after a successful check is
            // the untrimmed field text.
            final String myFinishedURL = util.prepareURL(myEncryptedURL, "email", eMail.getText().toString().trim());

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // The task is executed only when a network is connected. Otherwise the field is
            // cleared at once so the user can retry.
            if (networkInfo != null && networkInfo.isConnected()) {
                mCheckEmailTask.execute(myFinishedURL);
            }
            else {
                // task was never started, allow a new attempt
                mCheckEmailTask = null;
                mCheckEmailStatusMessage.setText(getString(R.string.no_network));
            }
        }

    }
   /**
    * Runs the check request off the UI thread. onPreExecute shows a progress dialog,
    * doInBackground fetches the URL passed as the first argument, and onPostExecute acts on the
    * reply back on the UI thread.
    */
   public class CheckEMailTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(RegisterEmail.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            // The user can dismiss the dialog. The request still finishes, and onPostExecute still
            // runs when the reply arrives.
            progressDialog.setCancelable(true);
            progressDialog.show();

        }


        @Override
        protected String doInBackground(String... urls) {
            NetworkUtils nUtil = new NetworkUtils();
            try {
                return nUtil.doRequest(urls[0]);
            } catch (final Exception e) {
                // Error in download
                return "ERROR";
            }
        }
        protected void onPostExecute(String resultString) {
            Resources resources =RegisterEmail.this.getBaseContext().getResources();
            //stop task to fetch data from server
            mCheckEmailTask = null;
            //remove process dialog
            if (progressDialog != null)
                progressDialog.dismiss();

            // Trimming removes surrounding whitespace such as a trailing newline, so the exact
            // code comparisons below still match.
            resultString = resultString.trim();


            Presentation presentation = new Presentation(RegisterEmail.this, resources);
            // When Presentation reports that it showed an error for this reply, no code comparison
            // is made.
            if (presentation.showErrorMessage(resultString))
                return;

            // With reply "100", the tariff chooser opens with the e-mail as the "email" extra.
            // CLEAR_TOP removes any activities above an existing instance of that screen.
            if (resultString.equalsIgnoreCase("100"))  // succesfully registered
            {
                Intent i = new Intent(getBaseContext(), RegisterTarifChooserActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("email", eMail.getText().toString());
                startActivity(i);
                return;
            }
            // Replies "-41" and "-106" lead to the same field error. Any other reply leaves the
            // form as it is, with only the dialog closed and the busy flag cleared.
            if (resultString.equalsIgnoreCase("-41"))  // Email already registered
            {
                eMail.setError(getString(R.string.emailregistered));
                eMail.requestFocus();
                return;
            }
            if (resultString.equalsIgnoreCase("-106"))  // Email already registered
            {
                eMail.setError(getString(R.string.emailregistered));
                eMail.requestFocus();
                return;
            }
        }
    }

}
