/*
 * Requests table results in the background and delivers them, decoded by Gson into TableResults,
 * to the context. The context must implement TableResultRequestCompleted and must also be an
 * Activity, because closing any alert from showMessage finishes it. The reply is logged and
 * trimmed, then checked against a fixed order of markers and numeric codes before any decoding.
 * Non-JSON replies that match none of these end silently. A decoding failure is logged with its
 * stack trace and shown as the generic error.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import presto.park.R;
import presto.park.pojo.TableResults;
import presto.park.util.NetworkUtils;
import presto.park.util.Util;

public class AsyncGetTablesTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;
    Resources r;
    private Context mContext;
    /**
     * Set only by the two-argument constructor; the one-argument form leaves it at 0.
     */
    int myParkId;


    private TableResultRequestCompleted mCallback;

    private AlertDialog.Builder alertDialog;

    public AsyncGetTablesTask(Context context, int myParkId) {
        this.myParkId = myParkId;
        r = context.getResources();
        alertDialog = new AlertDialog.Builder(context);
        mContext = context;
        // The cast fails at construction unless the context implements
        // TableResultRequestCompleted.
        mCallback = (TableResultRequestCompleted)context;
    }


    public AsyncGetTablesTask(Context context) {
        r = context.getResources();
        alertDialog = new AlertDialog.Builder(context);
        mContext = context;
        mCallback = (TableResultRequestCompleted)context;
    }



    protected void showMessage(String title, String Message) {
        showMessage(title, Message, false);
    }


    /**
     * OK and cancel both cast the context to Activity and finish it, so every alert here ends the
     * screen. The reused builder gets both listeners again on each call.
     */
    protected void showMessage(String title, String Message, final boolean close) {
        alertDialog.setTitle(title);
        alertDialog.setMessage(Message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               ((Activity)mContext).finish();

            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((Activity)mContext).finish();
            }
        });
        alertDialog.setCancelable(true);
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
            return requestHandler.doRequest(params[0]);
        }catch (Exception e) {
            return "ERROR";
        }
    }


    @Override
    protected void onPostExecute(String result) {
        // Logs the untrimmed reply at debug level before any checks.
        Log.d("TABLESRESULT: ", result);
        result = result.trim();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // This is a prefix test and runs first, so "-16" and also "-160" map to the rotation text
        // before any other check.
        if (result.startsWith("-16")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.rotation));
            return;
        }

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

        // -30 is matched exactly, unlike the -16 prefix test above.
        if (result.equalsIgnoreCase("-30")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.partktxnotfoundincache));
            return;
        }
        
        if (result.equalsIgnoreCase("APPERROR")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return;
        }

        // An empty reply after trimming, e.g. "   ", shows the network error text.
        if (result == null || result.equalsIgnoreCase("")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listnetworkerror));
            return;
        }



        if (result.equalsIgnoreCase("-57")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listinvalidcredential));
            return;
        }

        // Non-JSON replies that matched no code return with no alert and no callback, leaving the
        // screen open.
        if (!(result.startsWith("{")) && !(result.startsWith("[") )) {
            return;
        }

        TableResults tableResults;
        try {
            // Malformed text makes parse throw into the catch, so the callback runs only after a
            // successful mapping.
            JsonParser parser = new JsonParser();
            JsonElement mJson = parser.parse(result);
            Gson gson = new Gson();
            tableResults = gson.fromJson(mJson, TableResults.class);
            mCallback.onTableRequestCompleted(tableResults);

        } catch (Exception e) {
            // The full stack trace, turned into a string by Util, is logged before the generic
            // alert, which then finishes the activity.
            Log.d("JSON", "ERROR Decoding JSON" + Util.stacktraceToString(e));
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
        }

    }
}
