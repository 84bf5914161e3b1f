/*
 * Registers an account without a credit card, and the request URL decides what follows.
 * doInBackground records whether the URL selects payment type 3 or 4, and onPostExecute reads
 * those flags after an account JSON has been stored in the default shared preferences. Type 4 then
 * asks for a SEPA redirect URL when a network is connected. Type 3 stays on the current screen.
 * Every other type clears the task's activities and opens MainActivity with the wasregister flag.
 * Any other reply ends in a not-registered message.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import presto.park.MainActivity;
import presto.park.R;
import presto.park.pojo.Account;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncRegisterTaskNoCreditCard extends
        AsyncTask<String, String, String> {
    Resources r;
    private ProgressDialog dialog;
    private Context mContext;
    /**
     * Set on the worker thread in doInBackground and read afterwards in onPostExecute.
     */
    private boolean isSepa = false;
    private boolean isSatispay = false;

    private AlertDialog.Builder alertDialog;
    Activity activity;

    public AsyncRegisterTaskNoCreditCard(Activity context) {
        // Resources and preferences use the activity's base context. The dialogs are built on the
        // activity itself, because ProgressDialog and AlertDialog need a context that has a
        // window.
        r = context.getBaseContext().getResources();
        // react on an interface by attaching it
        // to the parent (calling) activity
        mContext = context.getBaseContext();
        dialog = new ProgressDialog(context);
        this.alertDialog = new AlertDialog.Builder(context);
        this.activity = context;

    }

    /**
     * Type 1 sets the ticket-buying message. Any other value keeps whatever message the dialog
     * already has.
     */
    protected void showMyDialog(int dialogType) {

        if (dialogType == 1) {
            dialog.setMessage(r.getString(R.string.buyingticket));
        }
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        NetworkUtils requestHandler = new NetworkUtils();
        String res = "";
        try {
            // remember the chosen payment type for the post processing
            if (urls[0].contains("payment=3")) {
                this.isSatispay = true;
            }
            if (urls[0].contains("payment=4")) {
                this.isSepa = true;
            }
        } catch (Exception ex) {
        }
        // If urls is empty, both blocks throw: the first exception is swallowed and the second
        // turns into ERROR.
        try {

            res = requestHandler.doRequest(urls[0]);
        } catch (Exception e) {
            res = "ERROR";

        }
        return res;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setTitle(r.getString(R.string.ongoing));
        dialog.setMessage(r.getString(R.string.ongoing));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null) {
            this.dialog.dismiss();
        }
        String rawResponse = result.trim();

        Presentation pr = new Presentation(activity, r);
        // If Presentation reports an error, the preferences are left untouched and no navigation
        // happens.
        if (pr.showErrorMessage(rawResponse))
            return;

        if (rawResponse.startsWith("{") || rawResponse.startsWith("[")) {
            Gson gson = new Gson();
            Account ac = null;
            try {
                ac = gson.fromJson(rawResponse, Account.class);
            } catch (JsonParseException e) {
            }
            // A JsonParseException leaves ac null, so the code falls through to the dialog at the
            // end.
            if (ac != null) {

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Save the entire json
                prefsEditor.putString("accountdata", rawResponse);
                // make it as dirty
                prefsEditor.putString("txlist", null);
                prefsEditor.putInt("userTarifTxFee", ac.getUserTarifTxFee());
                prefsEditor.putLong("userTarifTxFeeSet",
                        System.currentTimeMillis() / 1000);
                prefsEditor.commit();

                Toast.makeText(mContext, r.getString(R.string.regOk),
                        Toast.LENGTH_SHORT).show();

                // Both SEPA and Satispay return without leaving the registration screen. For SEPA,
                // AsyncGetSEPARedirectUrl starts only when a network is connected; otherwise
                // nothing follows the toast.
                if (isSepa) {

                    ConnectivityManager connMgr =
                            (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    // getActiveNetworkInfo returns null when no network is active, and this check
                    // covers that case.
                    if (networkInfo != null && networkInfo.isConnected()) {

                        new AsyncGetSEPARedirectUrl(activity).execute("");
                    }
                    return;
                } else if (isSatispay) {
                    return;
                }

                // finishAffinity closes this activity and those below it in the same task before
                // MainActivity starts, so Back does not return to registration.
                ActivityCompat.finishAffinity(activity);

                Intent intent = new Intent();
                intent.setClass(mContext,
                        MainActivity.class);
                intent.putExtra("wasregister", true);
                activity.startActivity(intent);
                return;
            }

        } else {
            String message = r.getString(R.string.notregistered);
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
        // Reached when the JSON parses to null or to no account, or the reply is not JSON; in the
        // last case the user sees both a toast and this dialog.
        String message = r.getString(R.string.notregistered);
        pr.showMessage(r.getString(R.string.messageinfo), message);

    }

}
