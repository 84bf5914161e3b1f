/*
 * Lets a user choose between signing in, registering, or logging in through Google or Facebook,
 * then opens the matching next screen. On the Google path, signIn either reuses the last signed-in
 * account and goes straight to attemptGoogleLogin, or starts the interactive sign-in; its result
 * comes back through onActivityResult to handleSignInResult, and doGoogleAuth sends the ID token
 * to the backend before attemptGoogleLogin runs. On the Facebook path, the LoginButton callback
 * asks the Graph API for id and email and then calls attemptFaceBookLogin. Both login tasks send
 * the mail and a shortened encrypted id to the applogin endpoint and map its reply codes to
 * messages or screens. A JSON reply is stored under "accountdata" and MainActivity opens. The mail
 * and id fields must be set before the attempt methods read them, and the three tasks share one
 * progress dialog.
 */
package presto.park;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONObject;

import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.MessageCrypter;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

public class AccountListChooseActivity extends AppCompatActivity {
    /**
     * Request code for the Google sign-in intent; onActivityResult sends only this code to
     * handleSignInResult and passes every other code to the Facebook callbackManager.
     */
    private static int RC_SIGN_IN = 1;
    /**
     * Assigned inside initToolBar, where its layout params get a right margin.
     */
    LinearLayout toolBarWrapper;
    /**
     * Shared by all three tasks: each onPreExecute replaces it, and onPostExecute or onCancelled
     * dismisses whichever dialog is current.
     */
    ProgressDialog progressDialog = null;
    /**
     * Non-null while a Google login request is pending; attemptGoogleLogin returns early while it
     * is set, and the task's onPostExecute and onCancelled reset it.
     */
    private GoogleLoginTask googleLoginTask = null;
    /**
     * Facebook counterpart of googleLoginTask, guarding attemptFaceBookLogin in the same way.
     */
    private FaceBookLoginTask faceBookLoginTask = null;
    /**
     * Set by doGoogleAuth and cleared in the task's onPostExecute.
     */
    private GoogleBackendAuthTask googleAuthTask = null;
    /**
     * ID token from an interactive sign-in only; the cached-account path in signIn leaves it
     * unchanged.
     */
    private String googleIdToken = null;
    /**
     * Sent as "username" in the Google login and the payment page URL, and passed to
     * AcceptAGBActivity as "email".
     */
    private String googleMail = null;
    /**
     * First 25 characters of the encrypted Google account id, sent as "password" in the login URL.
     */
    private String googleId = null;
    /**
     * Facebook e-mail from the Graph response, sent as "username" by attemptFaceBookLogin.
     */
    private String faceBookMail = null;
    /**
     * Holds the raw Graph id only briefly before it is replaced by the first 25 characters of its
     * encrypted form.
     */
    private String faceBookId = null;
    /**
     * Default shared preferences; "accountdata" holds the Account JSON returned by a successful
     * login.
     */
    private SharedPreferences prefs = null;
    private AlertDialog.Builder alertDialog;
    /**
     * Built in onCreate from the options that request an ID token and e-mail.
     */
    GoogleSignInClient mGoogleSignInClient;
    private TextView optionOne, optionTwo;
    /**
     * Facebook LoginButton results reach registerCallback only when onActivityResult forwards them
     * here.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list_choose);
        // prefs must be assigned before the stored account is read below and before any callback
        // or task writes to it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        optionOne = findViewById(R.id.account_list_choose_option_1);
        optionTwo = findViewById(R.id.account_list_choose_option_2);
        // Each option starts its screen and finishes this activity, so Back does not return here.
        LinearLayout optionOneLayout = findViewById(R.id.account_list_choose_layout_1);
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), LoginActivity.class);
                startActivity(i);
                finish();
            }
        });
        LinearLayout optionTwoLayout = findViewById(R.id.account_list_choose_layout_2);
        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), AcceptAGBActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Any stored value, even a non-empty string that is not valid JSON, selects the
        // existing/new account labels; only a missing key selects sign-in/register.
        String account = prefs.getString("accountdata", null);
        if (account == null) {
            optionOne.setText(getString(R.string.action_sign_in_short));
            optionTwo.setText(getString(R.string.regheadline));
        } else {
            optionOne.setText(getString(R.string.choose_account_existing));
            optionTwo.setText(getString(R.string.choose_account_new));
        }
        // The ID token requested here is what handleSignInResult stores for doGoogleAuth, and
        // requestEmail provides googleMail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The wide Google button calls signIn.
        SignInButton signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        initToolBar();
        // When the Facebook token becomes null, such as after LoginManager.logOut, the stored
        // account and transaction list are overwritten so no Facebook account data remains.
        AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                if (currentAccessToken == null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("accountdata", "null");
                    editor.putString("txlist",null);
                    // commit writes synchronously, so the cleared values are in place before any
                    // later read.
                    editor.commit();
                }
            }
        };
        // The manager must exist before registerCallback and before onActivityResult can forward
        // results to it.
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = findViewById(R.id.login_button);
        // The email permission is needed for the Graph response to include the "email" field read
        // below.
        loginButton.setPermissions(Arrays.asList("public_profile", "email"));
        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                // Requests the profile of the just-logged-in user with the token from this result;
                // the fields are limited below.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject userData,
                                    GraphResponse response) {
                                try {
                                    // JSONObject.getString throws when a key is absent, so a reply
                                    // without email or id ends in the outer catch, not in these
                                    // toasts. Only a null userData reaches the Graph error or
                                    // nofacebookdata toast.
                                    if (userData == null || userData.getString("email")==null || userData.getString("id")==null) {
                                        if (response.getError() != null) {
                                            Toast.makeText(getBaseContext(), response.getError().getErrorMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getBaseContext(), getString(R.string.nofacebookdata), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        faceBookMail = userData.getString("email");
                                        faceBookId = userData.getString("id");
                                        try {
                                            MessageCrypter crypter = new MessageCrypter();
                                            // The id is encrypted and cut to 25 characters; a
                                            // failure, including a result shorter than 25
                                            // characters that makes substring throw, shows an
                                            // error toast and stops before any login.
                                            faceBookId = crypter.encrypt(userData.getString("id")).substring(0, 25);
                                        } catch (Exception e) {
                                            Log.d("CRYPTER", "ERROR encrypting: " + Util.stacktraceToString(e));
                                            Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Called only after faceBookMail and faceBookId are set,
                                        // since attemptFaceBookLogin reads those fields.
                                        attemptFaceBookLogin();
                                    }
                                } catch(Exception e){
                                    Toast.makeText(getBaseContext(), "ERROR "+Util.stacktraceToString(e), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                // Restricts the Graph response to id and email, the only two fields the callback
                // reads.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Shows the full stack trace of the SDK error in a long toast; onCancel above does
                // nothing.
                Toast.makeText(getBaseContext(),"FACEBOOK Login ERROR:"+ Util.stacktraceToString(exception), Toast.LENGTH_LONG).show();
            }
        });
        // Tracking starts only after the callback is registered; from then on, a token change
        // reaching null clears the stored account.
        accessTokenTracker.startTracking();
    }

    // [START signIn]
    private void signIn() {
        // Log out of Facebook, then reuse an existing Google sign-in if there is one.
        try {
            // Logging out of Facebook first means that, if a Facebook token was present, the
            // tracker sees it become null and clears accountdata. Any exception from the logout is
            // ignored so the Google flow still runs.
            LoginManager.getInstance().logOut();
        } catch (Exception ex){}
        // A cached account skips the backend ID-token check in doGoogleAuth and goes straight to
        // attemptGoogleLogin with a freshly encrypted id.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account !=null) {
            googleMail = account.getEmail();
            MessageCrypter crypter = new MessageCrypter();
            try {
                googleId = crypter.encrypt(account.getId()).substring(0, 25);
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }
            attemptGoogleLogin();
        } else {
            // With no cached account, the interactive sign-in screen returns through
            // onActivityResult under RC_SIGN_IN.
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }
    // [END signIn]


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The returned task is already complete, so handleSignInResult can read it at once.
            handleSignInResult(task);
        } else {
            // Without this forwarding, the Facebook LoginButton callback in onCreate would never
            // fire.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; its status code
            // is appended to the google_signup_failed text.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            googleMail = account.getEmail();
            try {
                MessageCrypter crypter = new MessageCrypter();
                // The id is shortened the same way as in signIn, so both paths send the same
                // password value for the same account.
                googleId = crypter.encrypt(account.getId()).substring(0, 25);
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }
            googleIdToken = account.getIdToken();
            // Unlike the cached path, an interactive sign-in first has the backend check the ID
            // token; login follows only from GoogleBackendAuthTask.onPostExecute.
            doGoogleAuth();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("GGOGLE SIGN UP", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(getBaseContext(), getString(R.string.google_signup_failed)+ e.getStatusCode(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds the auth URL with the ID token as "id" and runs a fresh task when a network is
     * connected; otherwise it shows the no_network dialog and sends nothing.
     */
    public void doGoogleAuth(){
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        googleAuthTask = new GoogleBackendAuthTask();
        AccessData accessData = new AccessData();
        Util url = new Util();
        Gson json = new Gson();
        String googleURL = url.prepareURL(accessData.getSecureVariableURL("googleauthservices"),"id",googleIdToken);
        ConnectivityManager connMgr = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            googleAuthTask.execute(googleURL);
        } else {
            showMessage(getString(R.string.messageinfo), getString(R.string.no_network));
        }
    }
    /**
     * Two-argument form that passes false for finishActivity.
     */
    protected void showMessage(String header, String message) {
        showMessage(header, message, false);
    }

    /*
     * show an alert dialog to user
     */
    protected void showMessage(String header, String message, boolean finishActivity) {
        // Each call replaces the shared builder; the OK button only closes the dialog.
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(header);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        AlertDialog alert = alertDialog.create();
        alert.show();

    }
    /**
     * Attempts to log in with the Facebook account.
     * Does nothing while a Facebook login is already running.
     */
    private void attemptFaceBookLogin() {
        // Guards against a second request while one is pending; the field is cleared when the task
        // finishes or is cancelled.
        if (faceBookLoginTask != null) {
            return;
        }
        AccessData accessData = new AccessData();
        Util url = new Util();
        Gson gson = new Gson();
        String accountData = prefs.getString("accountdata", null);
        // Gson returns null for a null JSON string, so with no stored account both ids stay 0.
        Account account = gson.fromJson(accountData, Account.class);
        int customerId = 0;
        int cuserId = 0;
        if (account != null) {
            customerId = account.getCustomerId();
            cuserId = account.getCuserId();
        }
        faceBookLoginTask = new FaceBookLoginTask();
        // Names and values alternate in the call. A stored cuserId of 7 sends regcuserid=7;
        // cuserId 0 with customerId 12 sends regcustomerid=12; with no account it sends
        // regcustomerid=0. The stored firebasetoken goes as fbtoken, and reggoogleid is "true" on
        // this Facebook path as well.
        String facebookLoginURL = url.prepareURL(accessData.getBaseURL() + "applogin", "username", faceBookMail, "password", faceBookId
                , cuserId > 0 ? "regcuserid" : "regcustomerid",
                String.valueOf(cuserId > 0 ? cuserId : customerId), "fbtoken", prefs.getString("firebasetoken", null), "reggoogleid", "true");
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The request runs only with a connected active network; otherwise a toast is shown.
        if (networkInfo != null && networkInfo.isConnected()) {
            faceBookLoginTask.execute(facebookLoginURL);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Attempts to log in with the Google account.
     * Does nothing while a Google login is already running.
     */
    private void attemptGoogleLogin() {
        // Same guard as attemptFaceBookLogin, using the Google task field.
        if (googleLoginTask != null) {
            return;
        }
        AccessData accessData = new AccessData();
        Util url = new Util();
        Gson gson = new Gson();
        String accountData = prefs.getString("accountdata",null);
        Account account = gson.fromJson(accountData,Account.class);
        int customerId = 0;
        int cuserId = 0;
        if (account != null) {
            customerId = account.getCustomerId();
            cuserId = account.getCuserId();
        }
        googleLoginTask = new GoogleLoginTask();
        // Same parameter layout as the Facebook URL, with googleMail and googleId as username and
        // password; the stored account decides regcuserid or regcustomerid.
        String googleLoginURL = url.prepareURL(accessData.getBaseURL() + "applogin", "username", googleMail, "password", googleId
                ,cuserId > 0 ? "regcuserid":"regcustomerid",
                String.valueOf(cuserId > 0 ? cuserId : customerId),"fbtoken",prefs.getString("firebasetoken",null),"reggoogleid","true");
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            googleLoginTask.execute(googleLoginURL);
        } else {
            Toast.makeText(getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Info dialog whose OK and cancel buttons both only close it.
     */
    protected void showMessage(String message) {
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.info));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    /**
     * Offers a web page for the nopayment case; cancel only closes the dialog.
     */
    protected void showPaymentMessage() {
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.info));
        alertDialog.setMessage(getString(R.string.nopayment));
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AccessData accessData = new AccessData();
                Intent bbvaIntent = new Intent(AccountListChooseActivity.this.getBaseContext(), WebViewActivity.class);
                // The URL is built from googleMail and googleId with mode 2 and wrapped by
                // AccessData.getReactURL.
                bbvaIntent.putExtra("url", accessData.getReactURL(new Util().prepareURL("bbva/", "username", AccountListChooseActivity.this.googleMail, "password", AccountListChooseActivity.this.googleId, "mode", "2")));
                // CLEAR_TOP removes activities above an existing WebViewActivity instance, and
                // this screen finishes after starting it.
                bbvaIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bbvaIntent);
                AccountListChooseActivity.this.finish();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
    /**
     * Sets the toolbar as action bar, sets its back arrow, title and icon, and reserves a right
     * margin on the title wrapper.
     */
    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow closes this screen, as the home item does in
                // onOptionsItemSelected.
                finish();
            }
        });
        TextView headerInfo = findViewById(R.id.tool_bar_title);
        headerInfo.setText(R.string.account_list_choose_header);
        ImageView iconInfo = findViewById(R.id.tool_bar_icon);
        iconInfo.setImageResource(R.drawable.sharp_account_circle_white_24);
        // The cast requires toolbar_wrapper's layout params to be Toolbar.LayoutParams, which
        // means the wrapper must be a direct child of a Toolbar; otherwise a ClassCastException is
        // thrown here.
        final Toolbar.LayoutParams lp = (Toolbar.LayoutParams)(toolBarWrapper = findViewById(R.id.toolbar_wrapper)).getLayoutParams();
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 65 dp to pixels, truncating: density 2.0 gives 130 px, and density 2.625 gives
        // 170.625, which becomes 170 px.
        int dpAsPixels = (int) (65 * scale);
        lp.rightMargin = dpAsPixels;
        toolBarWrapper.setLayoutParams(lp);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home item closes the screen, like the navigation arrow.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the Facebook login URL off the main thread and turns the server's reply into a
     * message, the AcceptAGBActivity screen, a payment offer, or a stored account with
     * MainActivity.
     */
    public class FaceBookLoginTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled with Back, but that dismisses only the dialog; the
            // request keeps running and onPostExecute still handles its reply.
            progressDialog = new ProgressDialog(AccountListChooseActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            NetworkUtils networkUtil = new NetworkUtils();
            try {
                // Any exception from the request becomes "ERROR", which onPostExecute shows as a
                // generic error toast.
                return networkUtil.doRequest(urls[0]);
            } catch (Exception ex) {
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Clearing the field first lets the next attemptFaceBookLogin call start a new
            // request, whatever the outcome below.
            faceBookLoginTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The reply is trimmed before matching, so " -5\n" becomes "-5" and opens
            // AcceptAGBActivity. Numeric codes must match exactly, while ERROR and NETWORKERROR
            // match as prefixes.
            result = result.trim();
            if (result.startsWith("ERROR")) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("-13")) {
                Toast.makeText(getBaseContext(), getString(R.string.credentialsAccountBlocked), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("-4")) {
                Toast.makeText(getBaseContext(), getString(R.string.credentialsnotactivated), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("-5")) {
                // Reply -5 opens AcceptAGBActivity with the Facebook mail and the encrypted
                // Facebook id; the id goes under the extra key "googleId".
                Intent acceptAGB = new Intent(AccountListChooseActivity.this.getBaseContext(), AcceptAGBActivity.class);
                acceptAGB.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                acceptAGB.putExtra("email",faceBookMail);
                acceptAGB.putExtra("googleId",faceBookId);
                startActivity(acceptAGB);
            } else    if (result.equalsIgnoreCase("-57")||result.equalsIgnoreCase("-53")) {
                // For -57 or -53 the Facebook session is also ended, which makes the token tracker
                // clear the stored account.
                showMessage(getString(R.string.googleid_invalid));
                LoginManager.getInstance().logOut();
            } else if (result.equalsIgnoreCase("-103")) {
                showPaymentMessage();
            } else if (result.startsWith("NETWORKERROR")) {
                Toast.makeText(getBaseContext(), getString(R.string.listnetworkerror), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("0")) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            } else if (result.startsWith("{") || result.startsWith("[")) {
                Gson gson = new Gson();
                Account customer = gson.fromJson(result, Account.class);
                if (customer != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // The raw reply becomes the stored account and the transaction list is reset.
                    // The fee-set time is in seconds, so 12,345 ms becomes 12; commit writes these
                    // values before MainActivity starts.
                    editor.putString("accountdata", result);
                    editor.putString("txlist", null);
                    editor.putInt("userTarifTxFee",customer.getUserTarifTxFee());
                    editor.putLong("userTarifTxFeeSet", System.currentTimeMillis()/1000);
                    editor.commit();
                    Intent main = new Intent(AccountListChooseActivity.this.getBaseContext(), MainActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                }
                else
                {
                    showMessage(getString(R.string.error_incorrect_password));
                }
            } else {
                // Any other reply, for example plain text, shows the notregistered toast and the
                // incorrect-password dialog together.
                String message = getString(R.string.notregistered);
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                showMessage(getString(R.string.error_incorrect_password));
            }
        }

        @Override
        protected void onCancelled() {
            // Resets the guard and closes the dialog if the task is cancelled, so a new Facebook
            // login can start.
            faceBookLoginTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Same request and reply handling as FaceBookLoginTask but with the Google fields; for -57 or
     * -53 it shows only the dialog and ends no session.
     */
    public class GoogleLoginTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AccountListChooseActivity.this);
            progressDialog.setTitle(getString(R.string.ongoing));
            progressDialog.setMessage(getString(R.string.ongoing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            NetworkUtils networkUtil = new NetworkUtils();
            try {
                return networkUtil.doRequest(urls[0]);
            } catch (Exception ex) {
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before handling so another attemptGoogleLogin call is not blocked.
            googleLoginTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            result = result.trim();
            if (result.startsWith("ERROR")) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("-13")) {
                Toast.makeText(getBaseContext(), getString(R.string.credentialsAccountBlocked), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("-4")) {
                Toast.makeText(getBaseContext(), getString(R.string.credentialsnotactivated), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("-5")) {
                Intent acceptAGB = new Intent(AccountListChooseActivity.this.getBaseContext(), AcceptAGBActivity.class);
                acceptAGB.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Passes the Google mail and shortened encrypted id to AcceptAGBActivity, using
                // the same extra keys as the Facebook path.
                acceptAGB.putExtra("email",googleMail);
                acceptAGB.putExtra("googleId",googleId);
                startActivity(acceptAGB);
            } else    if (result.equalsIgnoreCase("-57")||result.equalsIgnoreCase("-53")) {
                showMessage(getString(R.string.googleid_invalid));
            } else if (result.equalsIgnoreCase("-103")) {
                showPaymentMessage();
            } else if (result.startsWith("NETWORKERROR")) {
                Toast.makeText(getBaseContext(), getString(R.string.listnetworkerror), Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("0")) {
                Toast.makeText(getBaseContext(), getString(R.string.error), Toast.LENGTH_LONG).show();
            } else if (result.startsWith("{") || result.startsWith("[")) {
                Gson gson = new Gson();
                Account customer = gson.fromJson(result, Account.class);
                if (customer != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("accountdata", result);
                    editor.putString("txlist", null);
                    editor.putInt("userTarifTxFee",customer.getUserTarifTxFee());
                    // Stored in seconds like the Facebook path; userTarifTxFee comes from the
                    // parsed Account.
                    editor.putLong("userTarifTxFeeSet", System.currentTimeMillis()/1000);
                    editor.commit();
                    Intent main = new Intent(AccountListChooseActivity.this.getBaseContext(), MainActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                }
                else
                {
                    showMessage(getString(R.string.error_incorrect_password));
                }
            } else {
                String message = getString(R.string.notregistered);
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                showMessage(getString(R.string.error_incorrect_password));
            }
        }

        @Override
        protected void onCancelled() {
            // Resets the guard and closes the dialog if the task is cancelled.
            googleLoginTask = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    }
/**
 * Sends the Google ID token URL built by doGoogleAuth and, if the backend accepts it, continues
 * with attemptGoogleLogin using the fields that handleSignInResult set.
 */
public class GoogleBackendAuthTask extends AsyncTask<String, String, String> {

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(AccountListChooseActivity.this);
        progressDialog.setTitle(getString(R.string.ongoing));
        progressDialog.setMessage(getString(R.string.ongoing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        NetworkUtils networkUtil = new NetworkUtils();
        try {
            // Any exception becomes "ERROR", which is passed to Presentation.showErrorMessage like
            // any other reply.
            return networkUtil.doRequest(urls[0]);
        } catch (Exception ex) {
            return "ERROR";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Resources resources = getBaseContext().getResources();
        googleAuthTask = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        result = result.trim();
        // When showErrorMessage returns true, the reply has been handled there and nothing else
        // happens.
        Presentation presentation = new Presentation(AccountListChooseActivity.this, resources);
        if (presentation.showErrorMessage(result)) return;
        // "-34" means the backend refused the ID token, so the invalid-id dialog is shown and no
        // login follows.
        if (result.equalsIgnoreCase("-34")) {
            AccountListChooseActivity.this.showMessage(getString(R.string.messageinfo), getString(R.string.googleid_invalid));
        } else if (result.length() > 20) {
            attemptGoogleLogin();
        }
    }
}
}
