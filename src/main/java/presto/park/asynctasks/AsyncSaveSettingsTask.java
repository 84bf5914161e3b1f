package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import presto.park.R;
import presto.park.pojo.ServicesDAO;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncSaveSettingsTask extends AsyncTask<String, String, String> {

    // Sends the modified user profile to the server and hands the
    // resulting ServicesDAO to the calling activity

    private SettingsSaveRequestCompleted mCallback;
    private Context mContext;
    private ProgressDialog progressDialog;
    Resources r;

    public AsyncSaveSettingsTask(Context context) {
        // react on an interface by attaching it to the parent (calling)
        // activity
        this.mContext = context;
        this.r = mContext.getResources();
        // The context must implement SettingsSaveRequestCompleted, or this throws
        // ClassCastException.
        this.mCallback = (SettingsSaveRequestCompleted) context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(r.getString(R.string.ongoing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... urls) {
        NetworkUtils requestHandler = new NetworkUtils();
        String res = "";
        try {
            res = requestHandler.doRequest(urls[0]);
        } catch (Exception e) {
            res = "ERROR";
        }
        return res;
    }

    @Override
    protected void onPostExecute(String result) {
        String rawResponse = result.trim();
        // turn spinner off
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Presentation pr = new Presentation(mContext, r);
        if (pr.showErrorMessage(rawResponse))
            return;

        if (rawResponse.startsWith("{") || rawResponse.startsWith("[")) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The reply is parsed into a tree first and then mapped. A malformed reply that starts
            // with { or [, or one that holds no settings, shows the error.
            ServicesDAO settings;
            try {
                JsonElement mJson = parser.parse(rawResponse);
                settings = gson.fromJson(mJson, ServicesDAO.class);
            } catch (JsonParseException e) {
                pr.showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
                return;
            }

            // A server update message goes through showErrorMessage with the "UPDATERROR" prefix,
            // e.g. "Please update" becomes "UPDATERRORPlease update". The callback is skipped in
            // that case.
            if (settings.getUpdateMessage() != null) {
                pr.showErrorMessage("UPDATERROR" + settings.getUpdateMessage());
            } else {

                mCallback.onSettingsSaveRequestCompleted(settings);

            }
        } else {
            // Any other reply that passed the error check is shown to the user verbatim.
            Toast.makeText(mContext, rawResponse, Toast.LENGTH_LONG).show();
        }

    }

}
