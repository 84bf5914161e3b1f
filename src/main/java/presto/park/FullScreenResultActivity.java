package presto.park;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import presto.park.pojo.Account;

/**
 * The full-screen result of a parking request (layout activity_fullscreen_start): the request's task
 * shows its progress, then the check mark or the error. A tap (or back) afterwards returns to
 * MainActivity.
 */
public abstract class FullScreenResultActivity extends AppCompatActivity {
    SharedPreferences prefs;
    Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_start);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);

        findViewById(R.id.fullscreen_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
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
