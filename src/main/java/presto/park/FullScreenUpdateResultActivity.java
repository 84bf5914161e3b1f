package presto.park;

import android.os.Bundle;

import presto.park.asynctasks.AsyncUpdateTx;
import presto.park.util.AccessData;
import presto.park.util.Util;

/**
 * Sends the update (prolong) request of a running ticket; tMaxPark is the new paid-until time in
 * epoch seconds. AsyncUpdateTx shows the result in this screen. A tap (or back) afterwards returns
 * to MainActivity.
 */
public class FullScreenUpdateResultActivity extends FullScreenResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long txId = getIntent().getLongExtra("txId", 0);
        String url = new Util().prepareURL(new AccessData().getSecureURL(), "cmd", "update",
                "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim(),
                "pid", String.valueOf(txId),
                "end", String.valueOf(getIntent().getIntExtra("tMaxPark", 0)));
        new AsyncUpdateTx(this).execute(url);
    }
}
