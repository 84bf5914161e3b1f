/*
 * Registers a bank-account payment method with the server and then sends the user to the redirect
 * address given in the reply. doInBackground reads the stored account JSON from the default shared
 * preferences and POSTs a JSON body to the paymentmethodservices endpoint. The body holds the
 * method type, a fixed bank data value, the username and the password. It returns the joined
 * response lines, or "ERROR" on any exception. onPostExecute dismisses the progress dialog,
 * decodes the reply through AsyncUtils, opens the redirect or a default URL in a viewing activity,
 * and finishes the calling activity's affinity.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import presto.park.R;
import presto.park.pojo.Account;
import presto.park.pojo.AddMethodResponse;
import presto.park.pojo.PaymentMethod;
import presto.park.util.AccessData;

public class AsyncGetSEPARedirectUrl extends AsyncTask<String, String, String> {
    SharedPreferences prefs;
    Account account;
    private ProgressDialog dialog;
    private boolean isSepa = false;
    private boolean isSatispay = false;
    Activity activity;
    Resources r;
    private Context mContext;
    private AlertDialog.Builder alertDialog;

    public AsyncGetSEPARedirectUrl(Activity activity) {
        // Resources and preferences come from the base context, while both dialogs are built on
        // the activity itself, because dialogs need a context with a window.
        r = activity.getBaseContext().getResources();
        mContext = activity.getBaseContext();
        dialog = new ProgressDialog(activity);
        alertDialog = new AlertDialog.Builder(activity);
        this.activity = activity;
    }

    @Override
    protected String  doInBackground(String... params) {
        HttpURLConnection connection = null;
        BufferedInputStream bis = null;

        try {
            final AccessData accessData = new AccessData();
            // Precondition: "accountdata" must hold account JSON. If it is absent, fromJson
            // returns null, the getters below throw, and the catch returns "ERROR".
            prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            String ad = prefs.getString("accountdata", null);
            Gson gson = new Gson();
            account = gson.fromJson(ad, Account.class);
            String urldata = accessData.getBaseURL() + "paymentmethodservices";
            JsonObject postJson = new JsonObject();
            postJson.addProperty("paymentMethod", PaymentMethod.PAYMENT_METHOD_BANKACCOUT);
            postJson.addProperty("bankData", "iban-undefined-undefine");
            postJson.addProperty("username", account.getUserName());
            postJson.addProperty("password", account.getPassWord());
            String postData = postJson.toString();
            URL url = new URL(urldata);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(30000);
            connection.setConnectTimeout(25000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Timeouts of 25 seconds to connect and 30 seconds to read bound the wait. A timeout
            // is caught below and yields "ERROR".
            connection.connect();
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(postData);
            out.close();
            // Reading the status code waits for the response. A status of 400 or more makes
            // getInputStream throw, so server error replies also end as "ERROR".
            int HttpResult =connection.getResponseCode();
            bis = new BufferedInputStream(connection.getInputStream());


            StringBuilder sb = new StringBuilder();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bis));

            String json;
            // readLine drops line breaks, so a multi-line reply is joined into one line, e.g.
            // "{\n\"a\":1}" becomes "{\"a\":1}".
            while ((json = bufferedReader.readLine()) != null) {
                sb.append(json);
            }
            return sb.toString();
        } catch (Exception e) {
            return "ERROR";
        } finally {
            // Runs on every path, including the "ERROR" return, so the connection is released and
            // the stream closed; a failure while closing is ignored.
            if (connection != null) {
                connection.disconnect();
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
    }




    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setTitle(r.getString(R.string.ongoing));
        dialog.setMessage(r.getString(R.string.ongoing));
        dialog.setIndeterminate(true);
        // Unlike the list tasks, this dialog can be cancelled with back, which only hides it; the
        // request keeps running.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        String url = "https://www.app.example";
        if (dialog != null) {
            dialog.dismiss();
        }
        result = result.trim();
        AddMethodResponse response = AsyncUtils.decodePaymentMethodResponse(result);
        // A null response or a missing redirect keeps the fallback.
        try{
            if (response.getRedirect() != null) url = response.getRedirect();
        }catch (Exception ex) {
        }

        // The browser view is opened whatever the reply, including "ERROR". finishAffinity then
        // closes this activity and those below it with the same affinity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        ActivityCompat.finishAffinity(activity);
    }

}
