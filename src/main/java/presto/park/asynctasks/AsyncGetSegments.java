/*
 * Requests segment data in the background and passes the trimmed JSON reply, undecoded, to the
 * context, which must implement SegmentRequestCompleted. As in the transaction task, a progress
 * dialog that cannot be cancelled covers the request, exceptions become "ERROR", and known markers
 * and numeric codes map to localized alerts. A JSON object containing "errorCode" is decoded with
 * Gson into BarcelonaError, and its message is shown. Any other reply that is neither a JSON
 * object nor a JSON array ends silently.
 */
package presto.park.asynctasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import presto.park.R;
import presto.park.pojo.BarcelonaError;
import presto.park.util.NetworkUtils;

public class AsyncGetSegments extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;
    Resources r;
    private Context mContext;


    private SegmentRequestCompleted mCallback;

    private AlertDialog.Builder alertDialog;


    public AsyncGetSegments(Context context) {
        r = context.getResources();
        alertDialog = new AlertDialog.Builder(context);
        mContext = context;
        // The cast fails at construction unless the context implements SegmentRequestCompleted.
        mCallback = (SegmentRequestCompleted) context;

    }


    protected void showMessage(String title, String Message) {
        showMessage(title, Message, false);
    }


    /**
     * Reuses one builder, so each call replaces the title, message and OK handler before a new
     * dialog is created; OK only dismisses it.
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
            // Only params[0] is sent; a missing argument or any request failure becomes "ERROR".
            return requestHandler.doRequest(params[0]);
        }catch (Exception e) {
            return "ERROR";
        }
    }


    @Override
    protected void onPostExecute(String result) {
        // Trims before any test, so padded codes such as "0 " still match exactly.
        result = result.trim();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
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

        if (result.equalsIgnoreCase("APPERROR")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            return;
        }

        if (result == null || result.equalsIgnoreCase("")) {
            showMessage(r.getString(R.string.messageinfo), r.getString(R.string.listnetworkerror));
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

        // The substring test matches "errorCode" anywhere in an object reply, including inside
        // values; arrays never enter this branch.
        if ( result.contains("errorCode") && result.startsWith("{")) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(result);
                Gson gson = new Gson();
                BarcelonaError error = gson.fromJson(mJson, BarcelonaError.class);
                showMessage(r.getString(R.string.messageinfo), error.getMessage());
            } catch (Exception e) {
                // A parse or mapping failure falls back to the generic error text, and the method
                // still returns without calling the listener.
                showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
            }
            return;

        }


        // Non-JSON replies that matched no code end here with no alert and no callback, so the
        // closed progress dialog is the only feedback.
        if (!(result.startsWith("{")) && !(result.startsWith("[") )) {
           return;
        }



        // The callback receives the raw text, leaving decoding to the listener.
        mCallback.onSegmentRequestCompleted(result);


    }
}
