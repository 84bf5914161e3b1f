/*
 * Fetches a transaction list in the background and, on the UI thread, turns the trimmed reply into
 * an alert, a null result or a decoded list. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground turns any thrown exception into the marker "ERROR". onPostExecute
 * dismisses the dialog and then tests the reply against a fixed sequence of markers and codes,
 * returning at the first match. The code "5" and a JSON reply both overwrite "txlist" in the
 * default shared preferences before the context, which must implement TransactionRequestCompleted,
 * receives the result.
 */
package presto.park.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import presto.park.R;
import presto.park.util.NetworkUtils;

public class AsyncGetParkTransactions extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;
    private Context mContext;
    Resources r;
    private TransactionRequestCompleted mCallback;

    private AlertDialog.Builder alertDialog;

    public AsyncGetParkTransactions(Context context) {

        r = context.getResources();
        alertDialog = new AlertDialog.Builder(context);
        mContext = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // TransactionRequestCompleted, so only such contexts can start this task.
        mCallback = (TransactionRequestCompleted) context;
    }

    protected void showMessage(String title, String Message) {
        showMessage(title, Message, false);
    }


    /**
     * The single builder is reused, so each call overwrites its title, message and button and then
     * creates and shows a new dialog; the OK button only dismisses it.
     */
    protected void showMessage(String title, String Message, final boolean close) {
        alertDialog.setTitle(title);
        alertDialog.setMessage(Message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(r.getString(R.string.ongoing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String  doInBackground(String... params) {
        NetworkUtils requestHandler = new NetworkUtils();
        try {
            // Only the first parameter is used. An empty params array throws inside the try and so
            // also yields "ERROR".
            return requestHandler.doRequest(params[0]);
        }catch (Exception e) {
            return "ERROR";
        }
    }


    @Override
    protected void onPostExecute(String result) {
        // Trimming first lets codes with surrounding whitespace, e.g. " -57\n", match the exact
        // comparisons below.
        result = result.trim();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The prefix tests run before the exact ones, so any reply that begins with ERROR or
        // NETWORKERROR is a failure whatever follows it.
        if (result.startsWith("ERROR")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return;
        }

        if (result.startsWith("NETWORKERROR")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listnetworkerror));
            return;
        }

        if (result.equalsIgnoreCase("0")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return;
        }

        if (result.equalsIgnoreCase("APPERROR")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return;
        }

        if (result == null || result.equalsIgnoreCase("")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listnetworkerror));
            return;
        }
        // Code 5 clears the cached list and hands null to the callback, so the listener must
        // accept a null list.
        if (result.equalsIgnoreCase("5")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("txlist", null);
            edit.commit();
            mCallback.onTransactionRequestCompleted(null);
            return;
        }
        if (result.equalsIgnoreCase("-57")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listinvalidcredential));
            return;
        }
        if ( result.equalsIgnoreCase("-103")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.nopayment));
            return;
        }


        // A remaining reply that is neither a JSON object nor a JSON array is shown from its
        // fourth character on. A reply shorter than three characters makes substring throw, and
        // then nothing is shown.
        if (!(result.startsWith("{")) && !(result.startsWith("[") )) {
            try {
                String err = result.substring(3);
                showMessage(r.getString(R.string.messageinfo), err );
                return;
            }catch (Exception e) {

            }
            return;
        }


        // The raw JSON is stored under "txlist" before AsyncUtils decodes it. commit writes
        // synchronously on the UI thread before the callback runs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("txlist", result);
        edit.commit();

        mCallback.onTransactionRequestCompleted(AsyncUtils.decodeJSONTxList(mContext, result));
    }
}
