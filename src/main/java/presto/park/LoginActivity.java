/*
 * Validates the e-mail and password typed into the login form, builds the applogin URL from them
 * and the stored Firebase token, and hands that URL to AsyncLoginTask when a network is connected.
 * onCreate wires the sign-in button to attemptLogin, sends the credentials link to
 * SendCredentialsActivity and sets up the toolbar, whose back arrow closes the screen. The
 * progress row is shown before the task starts and hidden again in the task's onPostExecute unless
 * the activity is already finishing.
 */
package presto.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import presto.park.asynctasks.AsyncLoginTask;
import presto.park.util.AccessData;
import presto.park.util.Util;

/**
 * Logs in to an existing account with e-mail and password (applogin). AsyncLoginTask stores the
 * account and finishes this activity on success.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * The form fields and the progress row are looked up once in onCreate; attemptLogin reads them
     * and marks errors on them.
     */
    private AutoCompleteTextView mEmail;
    private EditText mPassword;
    private LinearLayout mProgress;
    /**
     * Default shared preferences: they supply the Firebase token for the URL and are also handed
     * to AsyncLoginTask.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        mProgress = findViewById(R.id.myLoginProgressBar);

        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        findViewById(R.id.requestcredentials).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses a SendCredentialsActivity already in the task and
                // closes whatever lies above it, instead of stacking a second copy.
                Intent cCredentials = new Intent(LoginActivity.this.getBaseContext(), SendCredentialsActivity.class);
                cCredentials.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cCredentials);
            }
        });

        initToolBar();
    }

    /**
     * Installs the small toolbar as the action bar; its navigation arrow finishes the activity,
     * just as the home item does in onOptionsItemSelected.
     */
    public void initToolBar() {
        Toolbar myToolbar = findViewById(R.id.toolbar_small);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void attemptLogin() {
        // Errors from an earlier attempt are cleared first, so only the problems of this attempt
        // are flagged.
        mEmail.setError(null);
        mPassword.setError(null);

        // The e-mail is trimmed but the password is taken exactly as typed, so leading or trailing
        // spaces stay part of it.
        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The e-mail check runs after this one and overwrites focusView, so when both fields fail
        // both show errors and the e-mail field gets focus.
        if (TextUtils.isEmpty(password)) {
            mPassword.setError(getString(R.string.error_field_required));
            focusView = mPassword;
            cancel = true;
        }

        if (TextUtils.isEmpty(email)) {
            mEmail.setError(getString(R.string.error_field_required));
            focusView = mEmail;
            cancel = true;
        } else if (!Util.validateEmail(email)) {
            mEmail.setError(getString(R.string.emailinvalid));
            focusView = mEmail;
            cancel = true;
        }

        // cancel is only set together with focusView, so requestFocus never runs on null.
        if (cancel) {
            focusView.requestFocus();
            return;
        }

        AccessData data = new AccessData();
        Util util = new Util();
        // The query carries the trimmed e-mail as username, the password, a fixed secphrase and
        // the token stored under firebasetoken, which is null if none has been saved yet.
        String loginURL = util.prepareURL(data.getBaseURL() + "applogin", "username", email,
                "password", password, "secphrase",
                "YOUR_SECPHRASE", "fbtoken", prefs.getString("firebasetoken", null));

        // With no active connected network no task starts, only a toast appears, and the form
        // keeps its input.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            mProgress.setVisibility(View.VISIBLE);
            // The task finishes this activity on success; otherwise (error dialog or toast) the
            // progress view is hidden again.
            AsyncLoginTask login = new AsyncLoginTask(this, email, password, prefs) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // After a successful login the task has already called finish, so the view is
                    // only touched when the screen stays open.
                    if (!isFinishing()) {
                        mProgress.setVisibility(View.GONE);
                    }
                }
            };
            // The URL is the task's single parameter; e-mail, password and prefs went in through
            // the constructor.
            login.execute(loginURL);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item behaves like the toolbar arrow; every other item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
