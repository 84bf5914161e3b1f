/*
 * Onboarding step that asks whether to allow push messages. On API 26 and later it first creates
 * the default notification channel. Allowing fetches the FCM token, shows it in a toast, stores it
 * under "firebasetoken" and moves on. Declining moves on at once. startNextActivity picks the next
 * screen depending on whether a "LP" preference exists.
 */
package presto.park;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseActivity extends AppCompatActivity
{
    /**
     * Tag used for the log entry written when the token fetch fails.
     */
    private static final String TAG = "MainActivity";
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            try
            {
                String channelId  = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                NotificationManager notificationManager =
                        getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_LOW));
            }
            catch (Exception e)
            {

            }
        }

        // Data accompanying a tapped notification arrives in the intent extras.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
            }
        }
        findViewById(R.id.allowFirebase).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The token is fetched asynchronously; only a successful fetch moves on, while a
                // failure is logged and the user stays on this screen.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
                {
                    @Override
                    public void onComplete(@NonNull Task<String> task)
                    {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        // Toast
                        Toast.makeText(FirebaseActivity.this.getBaseContext(), token,
                        Toast.LENGTH_SHORT).show();
                        // commit writes synchronously, so the token is stored before the next
                        // activity starts.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("firebasetoken", token);
                        editor.commit();
                        FirebaseActivity.this.startNextActivity();
                    }
                });
            }
        });
        findViewById(R.id.notallowFirebase).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FirebaseActivity.this.startNextActivity();
            }
        });
        initToolBar();

    }
    /**
     * With no "LP" preference stored, the license plate editor opens; otherwise the main screen
     * does. Both paths finish this activity, so Back does not return to it.
     */
    private void startNextActivity()
    {

        if (prefs.getString("LP", null) == null)
        {
            Intent i = new Intent(getBaseContext(), LicensePlateEditActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else
        {
            Intent i = new Intent();
            i.setClass(getBaseContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }
    /**
     * No navigation icon is set here, so the toolbar offers no back arrow on this step.
     */
    public void initToolBar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mToolBarHeader = findViewById(R.id.tool_bar_title);
        mToolBarHeader.setText(R.string.firebase_title);

        ImageView toolbarIcon = findViewById(R.id.tool_bar_icon);
        toolbarIcon.setImageResource(R.drawable.baseline_notification_important_white_24);

    }
}
