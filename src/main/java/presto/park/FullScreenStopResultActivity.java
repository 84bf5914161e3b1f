package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import presto.park.asynctasks.AsyncStopTxTask;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Util;

/**
 * Sends the stop request of a running ticket; AsyncStopTxTask shows the result in this screen.
 * A tap (or back) afterwards returns to MainActivity.
 */
public class FullScreenStopResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_start);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Account account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);

        findViewById(R.id.fullscreen_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });

        long txId = getIntent().getLongExtra("txId", 0);
        String url = new Util().prepareURL(new AccessData().getSecureURL(), "cmd", "stop",
                "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim(),
                "pid", String.valueOf(txId));
        new AsyncStopTxTask(this, txId).execute(url);
    }

    @Override
    public void onBackPressed() {
        goToMain();
    }

    /** Returns to the main screen once the result is shown; ignored while the request runs. */
    void goToMain() {
        if (findViewById(R.id.transactionProgessBar).getVisibility() == View.VISIBLE) return;
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
