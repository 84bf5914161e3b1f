/*
 * Loads account settings in the background and, on the UI thread, caches the account and its
 * derived tariff data in the given preferences. Error markers go to Presentation.showErrorMessage.
 * A non-JSON reply, or one Gson cannot map to Account, shows a long toast. A mapped account is
 * stored first, and then the context, which must implement SettingsRequestCompleted, is notified
 * without arguments. The request target comes from the first execute argument.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import presto.park.R;
import presto.park.pojo.Account;
import presto.park.pojo.TarifInfos;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncGetSettingsTask extends AsyncTask<String, String, String> {
    private ProgressDialog progressDialog;

    Resources r;
    private Context mContext;
    String userName, password, mobile;
    SharedPreferences prefs;
    private SettingsRequestCompleted mCallback;

    public AsyncGetSettingsTask(Context context, String username, String password, SharedPreferences sharedPreferences) {
        r = context.getResources();
        mContext = context;
        this.userName = username;
        this.password = password;
        this.mobile = mobile;
        this.prefs = sharedPreferences;
        // Throws ClassCastException here if the context does not implement
        // SettingsRequestCompleted.
        mCallback = (SettingsRequestCompleted) context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle(r.getString(R.string.ongoing));
        progressDialog.setMessage(r.getString(R.string.ongoing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    protected String  doInBackground(String... params) {
        NetworkUtils requestHandler = new NetworkUtils();
        try {
            // Any exception, including a missing params[0], is returned as "ERROR" for
            // Presentation to handle.
            return requestHandler.doRequest(params[0]);
        }catch (Exception e) {
            return "ERROR";
        }
    }


    @Override
    protected void onPostExecute(String result) {
        result = result.trim();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // cancel also dismisses the dialog; the field is cleared only when the dialog was
                // showing.
                progressDialog.cancel();
                progressDialog = null;
            }
        }
        Presentation presentation = new Presentation(mContext, r);

        // When this returns true, the task stops without caching anything or calling the listener.
        if (presentation.showErrorMessage(result)) {
            return;
        }



        if (!(result.startsWith("{")) && !(result.startsWith("["))) {
           String message = r.getString(R.string.notregistered);
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        } else {
            Gson gson = new Gson();
            Account account = null;
            try {
                // Gson fills only the fields that match, so any JSON object yields an Account,
                // possibly with every field unset.
                account = gson.fromJson(result, Account.class);
            } catch (JsonParseException e) {
                // A reply that is no account, e.g. an array, is reported like a non-JSON one.
                Toast.makeText(mContext, r.getString(R.string.notregistered), Toast.LENGTH_LONG).show();
            }

            if (account != null) {

                // The whole reply is kept as "accountdata", which the SEPA redirect task reads
                // back, and "txlist" is reset to null.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("accountdata", result);
                edit.putString("txlist", null);
                edit.putInt("userTarifTxFee", account.getUserTarifTxFee());
                // Stored in whole seconds since the epoch, e.g. 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                edit.putLong("userTarifTxFeeSet", System.currentTimeMillis()/1000);

                TarifInfos tarifInfos = new TarifInfos();
                tarifInfos.setValuesFromAccount(account);
                String json = gson.toJson(tarifInfos);
                edit.putString("tarifinfos", json);
                edit.putLong("tarifinfosSet", System.currentTimeMillis()/1000);
                // commit writes synchronously before the callback, so the listener sees the new
                // values.
                edit.commit();

                String name;
                // A company name is used only if it is longer than five characters: "Acme" (4) is
                // left out, while "Acme AG" (7) becomes "Acme AG " followed by the surname and
                // last name.
                if(account.getCompanyName() != null && account.getCompanyName().length() > 5) {
                    name = account.getCompanyName() + " ";
                } else {
                    name = "";
                }
                name += account.getSurName() + " " + account.getLastName();
                if (name == null || name.contains("null")) {
                    account.geteMail();
                }


                // Reached only for a mapped account, after all preferences are committed.
                mCallback.onSettingsRequestCompleted();

            }

        }
    }
}
