/*
 * Lets a user send free-text feedback and renew the push-message token with the server. onCreate
 * loads the stored account from the JSON kept under "accountdata" and wires the send button to
 * doUpdate, which checks the text and starts an AsyncFeedbackTask when a network is connected. The
 * mFeedbackTask field blocks a second submission while a task is held. Token renewal runs
 * renewFireBase, then askNotificationPermission, then the permission launcher when needed, then
 * saveFireBaseToken. That method stores the token under "firebasetoken" and, when an account is
 * stored and the network is up, sends it through AsyncUpdateFirebaseTask, whose "OK" reply picks
 * the toast.
 */
package presto.park;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import presto.park.asynctasks.AsyncFeedbackTask;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.NetworkUtils;
import presto.park.util.Util;
import presto.park.util.WebViewActivity;

public class FeedbackActivity extends AppCompatActivity
{
    /**
     * Parsed once in onCreate; null when nothing is stored under "accountdata", in which case
     * doUpdate sends a null user.
     */
    Account account;
    /**
     * Non-null while a feedback submission is held, so doUpdate returns at once; doUpdate sets it
     * back to null when no network is connected, so a later tap can retry.
     */
    private AsyncFeedbackTask mFeedbackTask = null;
    private View mFeedbackFormView;
    private View mFeedbackStatusView;
    private View mFeedbackResultView;
    private SharedPreferences prefs = null;
    private TextView versionNumber;
    private TextView mFeedbackResultMessage = null;
    private EditText feedback = null;
    private AlertDialog.Builder alertDialog;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A grant goes straight to the token fetch; a refusal shows the
     * dialog explaining that push messages are off.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) saveFireBaseToken(); else showNotificationDialog();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Gson returns null for a null JSON string, so a missing "accountdata" entry leaves
        // account null rather than throwing.
        account = (new Gson()).fromJson(prefs.getString("accountdata", null), Account.class);
        mFeedbackFormView = findViewById(R.id.feedback_form_view);
        mFeedbackStatusView = findViewById(R.id.feedback_status);
        mFeedbackResultView = findViewById(R.id.feedback_result_view);


        feedback = findViewById(R.id.feedback_edittxt);
        mFeedbackResultMessage = findViewById(R.id.feedback_result_msg);

        mFeedbackResultMessage = findViewById(R.id.feedback_result_msg);
        // Shows the installed version name; if the package lookup fails, the label keeps whatever
        // the layout gives it.
        try
        {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

            String version = info.versionName;
            versionNumber = findViewById(R.id.version_number);
            versionNumber.setText("Build: " + version);
        } catch (PackageManager.NameNotFoundException e)
        {

        }


        findViewById(R.id.send_feedback).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doUpdate();
            }
        });
        TextView mPolicy = findViewById(R.id.privacy_policy);
        mPolicy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent callWebViewActivity = new Intent(FeedbackActivity.this.getBaseContext(), WebViewActivity.class);
                callWebViewActivity.putExtra("url", getString(R.string.privacy_string));
                callWebViewActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callWebViewActivity);
            }
        });
        initToolBar();
    }

    public void initToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_arrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        TextView mToolBarHeader = findViewById(R.id.tool_bar_title);
        mToolBarHeader.setText(R.string.feedback_header);

        ImageView toolbarIcon = findViewById(R.id.tool_bar_icon);
        toolbarIcon.setImageResource(R.drawable.baseline_feedback_white_24);
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View v)
    {
        finish();
    }

    public void gotocredentials(View v)
    {
        Intent cCredentials = new Intent(FeedbackActivity.this.getBaseContext(), SendCredentialsActivity.class);
        cCredentials.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cCredentials);

    }

    public void renewFireBase(View v)
    {
        askNotificationPermission();
    }

    /**
     * Below API 33 no runtime permission exists for notifications, so the token is fetched
     * directly; from 33 on, the fetch waits until the permission is granted.
     */
    private void askNotificationPermission()
    {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED)
            {
                saveFireBaseToken();
            } else
            {// Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else
        {
            saveFireBaseToken();
        }
    }

    /**
     * The token arrives asynchronously. It is committed synchronously before anything else, and
     * the account is re-read from preferences rather than taken from the field, so an account
     * saved after onCreate is still used.
     */
    private void saveFireBaseToken()
    {
        // Get new FCM registration token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
        {
            @Override
            public void onComplete(@NonNull Task<String> task)
            {
                if (!task.isSuccessful())
                {
                    Toast.makeText(FeedbackActivity.this.getBaseContext(), getString(R.string.renewfirebasetokenfailed), Toast.LENGTH_LONG).show();
                    return;
                }
                String token = task.getResult();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("firebasetoken", token);
                editor.commit();
                Account account = (new Gson()).fromJson(prefs.getString("accountdata", null), Account.class);
                if (account != null)
                {
                    AccessData access = new AccessData();
                    Util util = new Util();
                    // Sends the customer id and the new token as the "customerid" and "fbtoken"
                    // query parameters.
                    String url = util.prepareURL(access.getSecureVariableURL("updatefbtoken"), "customerid", String.valueOf(account.getCustomerId()), "fbtoken", token);
                    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, so both checks
                    // are needed before sending.
                    if (networkInfo != null && networkInfo.isConnected())
                    {
                        // fetch data
                        AsyncUpdateFirebaseTask mTask = new AsyncUpdateFirebaseTask(FeedbackActivity.this.getBaseContext());
                        mTask.execute(url);
                    } else
                    {
                        Toast.makeText(FeedbackActivity.this.getBaseContext(), getString(R.string.no_network), Toast.LENGTH_LONG).show();
                    }
                } else
                {
                    Toast.makeText(FeedbackActivity.this.getBaseContext(), getString(R.string.not_logged_in), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Informs the user that push messages stay disabled; the OK button only dismisses the dialog.
     */
    protected void showNotificationDialog()
    {
        alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(getString(R.string.info));
        alertDialog.setMessage(getString(R.string.pushnotificationdisabled));
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                return;
            }
        });
        alertDialog.create().show();
    }

    /**
     * Any touch while a view has focus hides the soft keyboard first; the event is then dispatched
     * as usual, so taps still reach their views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (getCurrentFocus() != null)
        {
            // Hide the soft keyboard of the focused view
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Ignores repeat taps while mFeedbackTask is held, requires non-empty text, builds the request
     * URL and runs the task only with a connected network.
     */
    public void doUpdate()
    {
        if (mFeedbackTask != null)
        {
            return;
        }

        // Reset errors.
        feedback.setError(null);

        boolean cancel = false;
        View focusView = null;

        // Feedback text is required.
        if (TextUtils.isEmpty(feedback.getText().toString()))
        {
            feedback.setError(getString(R.string.error_field_required));
            focusView = feedback;
            cancel = true;
        }

        if (cancel)
        {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        } else
        {
            // Kick off a background task to send the feedback.
            mFeedbackTask = new AsyncFeedbackTask(this);
            String sUrl = new AccessData().getSecureURL();
            // Query parameters are cmd=feedback, user set to the account e-mail or null, and text
            // set to the typed feedback.
            String feedbackURL = new Util().prepareURL(sUrl, "cmd", "feedback", "user",
                    (account != null && account.geteMail() != null ? account.geteMail() : null), "text", feedback.getText().toString());

            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
            {
                // fetch data
                mFeedbackTask.execute(feedbackURL);
            } else
            {
                // Dropping the unused task lets the next tap try again; the error is shown on the
                // result message view.
                mFeedbackTask = null;
                mFeedbackResultMessage.setError(getString(R.string.no_network));
                mFeedbackResultMessage.requestFocus();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The home item closes the screen, the FAQ item opens the web view, and any other item
        // goes to the default handling.
        switch(id)
        {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_menu_faq:
                Intent callFAQActivity = new Intent(FeedbackActivity.this.getBaseContext(), WebViewActivity.class);
                callFAQActivity.putExtra("url", "https://www.app-vendor.example/#faq" );
                callFAQActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(callFAQActivity);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Declared as an inner class so onPostExecute can read string resources through
     * FeedbackActivity.this.
     */
    public class AsyncUpdateFirebaseTask extends AsyncTask<String, String, String>
    {
        Resources r;
        private Context mContext;

        public AsyncUpdateFirebaseTask(Context context)
        {
            mContext = context;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params)
        {
            NetworkUtils nu = new NetworkUtils();

            try
            {
                // Any exception from the request becomes "ERROR", which onPostExecute reports as a
                // failure.
                return nu.doRequest(params[0]);
            } catch (Exception e)
            {
                return "ERROR";

            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Only a reply of "OK", ignoring case and surrounding whitespace, counts as success;
            // for example " ok\n" succeeds and "ERROR" fails.
            if (!result.trim().equalsIgnoreCase("OK"))
            {
                Toast.makeText(mContext, "ERROR saving Message Token, please try again", Toast.LENGTH_LONG).show();
            } else
            {
                Toast.makeText(mContext, FeedbackActivity.this.getString(R.string.renewfirebasetokenok), Toast.LENGTH_LONG).show();
            }
        }
    }


}
