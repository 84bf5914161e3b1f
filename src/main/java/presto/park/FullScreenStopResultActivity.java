package presto.park;

import android.os.Bundle;

import presto.park.asynctasks.AsyncStopTxTask;
import presto.park.util.AccessData;
import presto.park.util.Util;

/**
 * Sends the stop request of a running ticket; AsyncStopTxTask shows the result in this screen.
 * A tap (or back) afterwards returns to MainActivity.
 */
public class FullScreenStopResultActivity extends FullScreenResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long txId = getIntent().getLongExtra("txId", 0);
        String url = new Util().prepareURL(new AccessData().getSecureURL(), "cmd", "stop",
                "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim(),
                "pid", String.valueOf(txId));
        new AsyncStopTxTask(this, txId).execute(url);
    }
}
