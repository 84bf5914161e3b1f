/*
 * Downloads the zone list before anything else and routes the user onward only after it is stored.
 * downloadZones starts one DownloadZonesTask at a time. The task's background step reads the whole
 * response into memory while publishing percent progress, then writes the file. Its completion
 * step either shows the retry view or records the version and calls startNextActivity. The task
 * field doubles as the busy flag and is cleared on completion, so the retry button can start a new
 * attempt.
 */
package presto.park;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import presto.park.util.AccessData;
import presto.park.util.Util;

/**
 * The app's start: downloads the zone list (AccessData.getZonesURL()) into the private file
 * "newzones" that MainActivity reads, notes the list version in pref "citylistversion", then goes
 * on to the first-start screens or along the routing of FeaturesActivity/FirebaseActivity.
 */
public class LauncherActivity extends AppCompatActivity {

    SharedPreferences prefs;
    private LinearLayout mStatusView;
    private TextView mStatusMessage;
    private ProgressBar mProgressBar;
    private LinearLayout mErrorView;
    private TextView mErrorMessage;
    /**
     * Non-null while a download runs; downloadZones does nothing then, so repeated taps on try
     * again start no second task.
     */
    private DownloadZonesTask mDownloadZonesTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        mStatusView = findViewById(R.id.citylistversion_status);
        mStatusMessage = findViewById(R.id.citylistversion_statusmessage);
        mProgressBar = findViewById(R.id.determinateBar);
        mErrorView = findViewById(R.id.citylistversion_errorview);
        mErrorMessage = findViewById(R.id.citylistversion_errormessage);

        findViewById(R.id.citylistversion_tryagain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadZones();
            }
        });

        downloadZones();
    }

    private void downloadZones() {
        if (mDownloadZonesTask != null) {
            return;
        }
        // Each attempt swaps the error view for the status view and resets the bar to 0.
        mErrorView.setVisibility(View.GONE);
        mStatusView.setVisibility(View.VISIBLE);
        mStatusMessage.setText(R.string.loading);
        mProgressBar.setProgress(0);
        mDownloadZonesTask = new DownloadZonesTask();
        mDownloadZonesTask.execute(new AccessData().getZonesURL());
    }

    /**
     * A first start (neither a push token nor a plate stored yet, the two prefs the first-start
     * screens write) shows FeaturesActivity; otherwise the routing of FeaturesActivity and
     * FirebaseActivity.
     */
    private void startNextActivity() {
        Intent i;
        // The checks run in order: a missing token and plate gives FeaturesActivity, a missing
        // token alone FirebaseActivity, a missing plate alone LicensePlateEditActivity, and both
        // present MainActivity.
        if (prefs.getString("firebasetoken", null) == null && prefs.getString("LP", null) == null) {
            i = new Intent(getBaseContext(), FeaturesActivity.class);
        } else if (prefs.getString("firebasetoken", null) == null) {
            i = new Intent(getBaseContext(), FirebaseActivity.class);
        } else if (prefs.getString("LP", null) == null) {
            i = new Intent(getBaseContext(), LicensePlateEditActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            i = new Intent(getBaseContext(), MainActivity.class);
        }
        startActivity(i);
        // The launcher finishes in every branch, so back from the next screen does not return
        // here.
        finish();
    }

    public class DownloadZonesTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... uri) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(uri[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Connecting may take up to 25 seconds and each read up to 30; a timeout lands in
                // the catch and reports failure.
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(25000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                // Any status but 200 is a failure, with nothing written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // getContentLength is -1 when the server sends no length; progress is then not
                // published and the bar stays at 0 until the end sets 100.
                int length = connection.getContentLength();
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream zones = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    zones.write(buffer, 0, read);
                    if (length > 0) {
                        // The 100L makes the product a long; in int it would overflow past
                        // 21,474,836 bytes. Example: 8192 of 32768 bytes reads as 25.
                        publishProgress((int) (zones.size() * 100L / length));
                    }
                }
                inputStream.close();
                // Written only when complete, so a failed download keeps the last zone list.
                FileOutputStream fos = openFileOutput("newzones", Context.MODE_PRIVATE);
                fos.write(zones.toByteArray());
                fos.close();
                return true;
            } catch (Exception e) {
                Log.d("COMMUNICATION", "EXCEPTION:" + Util.stacktraceToString(e));
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the bar can be touched here.
            mProgressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Cleared first so the retry button works again whatever the outcome.
            mDownloadZonesTask = null;
            if (!success) {
                mStatusView.setVisibility(View.GONE);
                mErrorMessage.setText(R.string.la_zone_download_failed);
                mErrorView.setVisibility(View.VISIBLE);
                return;
            }
            // The list now on the device is the one the server announces (transaction list row -2).
            SharedPreferences.Editor editor = prefs.edit();
            // The version defaults to 0 when the server never announced one.
            editor.putInt("citylistversion", prefs.getInt("servercitylistversion", 0));
            editor.commit();
            mProgressBar.setProgress(100);
            startNextActivity();
        }
    }
}
