/*
 * Builds the start request from the intent's extras and the stored credentials, runs it in
 * AsyncStartTxTask, and turns the reply into this screen's result in onStartRequestCompleted.
 * Hiding the progress bar there is what lets the parent's goToMain leave the screen. JSON replies
 * are decoded by AsyncUtils, whose error flag and start message are read right after. On success
 * the account is read again from prefs to decide whether the task registers its handler.
 */
package presto.park;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cdflynn.android.library.checkview.CheckView;

import com.google.gson.Gson;

import java.util.Locale;

import presto.park.asynctasks.AsyncStartTxTask;
import presto.park.asynctasks.AsyncUtils;
import presto.park.asynctasks.StartRequestCompleted;
import presto.park.pojo.Account;
import presto.park.util.AccessData;
import presto.park.util.Presentation;
import presto.park.util.Util;

/**
 * Sends the start request of a new parking ticket and shows the result full screen: a check mark,
 * or the error in transaction_error_message. A tap (or back) afterwards returns to MainActivity.
 */
public class FullScreenStartResultActivity extends FullScreenResultActivity implements StartRequestCompleted {
    /**
     * Kept as a field so the reply handler can call registerHandler on the same task.
     */
    AsyncStartTxTask startTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Util util = new Util();
        AccessData a = new AccessData();
        // prepareURL takes at most 11 pairs; the last two are appended by a second call whose
        // empty first pair makes it add '&' only (a null reference is left out).
        String url = util.prepareURL(a.getSecureURL(), "cmd", "start",
                "user", account.getUserName().trim(),
                "pass", account.getPassWord().trim(),
                "zone", extras.getString("zoneCode"),
                "licensenumber", extras.getString("licensePlate"),
                "minutes", String.valueOf(extras.getInt("tMaxPark")),
                "lat", String.valueOf(extras.getDouble("latitude")),
                "lng", String.valueOf(extras.getDouble("longitude")),
                "segmentid", String.valueOf(extras.getInt("segmentId")),
                "configid", String.valueOf(extras.getInt("configId")),
                "zonetypeid", String.valueOf(extras.getInt("zoneTypeId")));
        url = util.prepareURL(url, null, null,
                "reference", extras.getString("reference"),
                "locale", Locale.getDefault().getLanguage());

        startTask = new AsyncStartTxTask(this, this);
        startTask.execute(url);
    }

    @Override
    public void onStartRequestCompleted(String response) {
        // Hidden first, so a tap or back now reaches MainActivity even when the reply is an error.
        findViewById(R.id.transactionProgessBar).setVisibility(View.GONE);

        Presentation pr = new Presentation(this);
        if (pr.showErrorMessage(response)) return;

        TextView errorText = findViewById(R.id.transaction_error_message);
        if (response.startsWith("{") || response.startsWith("[")) {
            AsyncUtils.decodeJSONTxList(this, response);
            // isErrorMessage and getStartMessage reflect the decodeJSONTxList call just made, so
            // the decode must come first.
            if (AsyncUtils.isErrorMessage()) {
                String startMessage = AsyncUtils.getStartMessage();
                // The first three characters are dropped before display; a null message stays null
                // and leaves the text empty.
                if (startMessage != null) startMessage = startMessage.substring(3);
                errorText.setText(startMessage);
                errorText.setVisibility(View.VISIBLE);
                findViewById(R.id.transactionFailed).setVisibility(View.VISIBLE);
            } else {
                errorText.setVisibility(View.GONE);
                findViewById(R.id.transactionFailed).setVisibility(View.GONE);
                ((CheckView) findViewById(R.id.checkView)).check();

                // decodeJSONTxList may have rewritten the stored account
                account = new Gson().fromJson(prefs.getString("accountdata", null), Account.class);
                // Registration happens only when getUberZahl of the reloaded account is 1.
                if (account != null && account.getUberZahl() == 1)
                    startTask.registerHandler();
            }
        } else {
            try {
                String txt = response;
                // Plain-text replies lose their first three characters only when they contain '*';
                // one shorter than three characters makes substring throw, and the empty catch
                // leaves the error views as they were.
                if (response.contains("*"))
                    txt = response.substring(3);
                errorText.setText(txt);
                errorText.setVisibility(View.VISIBLE);
                findViewById(R.id.transactionFailed).setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }
}
