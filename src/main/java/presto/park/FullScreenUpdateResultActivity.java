package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import presto.park.asynctasks.AsyncUpdateTx;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Util;

/**
 * Sends the update (prolong) request of a running ticket; tMaxPark is the new paid-until time in
 * epoch seconds. AsyncUpdateTx shows the result in this screen. A tap (or back) afterwards returns
 * to MainActivity.
 */
public class FullScreenUpdateResultActivity extends AppCompatActivity {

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
        String url = new Util().prepareURL(new AccessData().getSecureURL(), "cmd", "update",
                "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim(),
                "pid", String.valueOf(txId),
                "end", String.valueOf(getIntent().getIntExtra("tMaxPark", 0)));
        new AsyncUpdateTx(this).execute(url);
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
