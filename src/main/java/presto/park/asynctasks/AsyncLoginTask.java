/*
 * Logs a user in. The constructor first signs out of any Facebook session, then the request runs
 * on a worker thread behind a spinner the user cannot cancel. On the UI thread, an account JSON is
 * stored in the given shared preferences, the calling activity is finished, and the user is
 * greeted by name. Replies that are not JSON end in a not-registered toast. On success the context
 * is cast to Activity, so it must be one.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import presto.park.R;
import presto.park.pojo.Account;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncLoginTask extends AsyncTask<String, String, String> {
	String userName;
	Resources r;
	String password;
	private Context mContext;
	String mobile;
	private ProgressDialog progressDialog;
	SharedPreferences prefs;

	public AsyncLoginTask(Context mContext, String username, String password, SharedPreferences prefs) {
		this.r = mContext.getResources();
		// react on an interface by attaching it to the parent (calling) activity
		this.mContext = mContext;
		this.userName = username;
		this.password = password;
		this.mobile = mobile;
		this.prefs = prefs;
		// Any failure of the sign-out is swallowed, so the task can still be created.
		try {
			// This will delete previous opened facebook tokens
			LoginManager loginManager = LoginManager.getInstance();
			loginManager.logOut();
		} catch (Exception e) {
			
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(r.getString(R.string.ongoing));
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		if ((progressDialog != null) && (!progressDialog.isShowing()))
			progressDialog.show();
	}

	@Override
	protected String doInBackground(String... urls) {
		NetworkUtils requestHandler = new NetworkUtils();
		String res = "";
		try {

			// Any exception, including a missing URL, becomes the text ERROR for onPostExecute.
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
			progressDialog.cancel();
			progressDialog = null;
		}

		Presentation pr = new Presentation(mContext, r);
		// If Presentation reports the reply as an error, nothing is stored and no toast is shown
		// here.
		if (pr.showErrorMessage(rawResponse))
			return;

		if (rawResponse.startsWith("{") || rawResponse.startsWith("[")) {

			Gson gson = new Gson();
			Account ac = null;
			try {
				ac = gson.fromJson(rawResponse, Account.class);
			} catch (JsonParseException e) {
				// A reply that is no account, e.g. an array, is shown as not registered too.
				Toast.makeText(mContext, r.getString(R.string.notregistered), Toast.LENGTH_LONG).show();
			}
			// After a parse failure ac stays null, so nothing is saved and the activity stays
			// open.
			if (ac != null) {

				SharedPreferences.Editor prefsEditor = prefs.edit();
				// Save the entire json
				prefsEditor.putString("accountdata", rawResponse);
				// make it as dirty
				prefsEditor.putString("txlist", null);
				// The tariff fee is also cached on its own, with a timestamp in whole seconds.
				prefsEditor.putInt("userTarifTxFee", ac.getUserTarifTxFee());
				prefsEditor.putLong("userTarifTxFeeSet", System.currentTimeMillis() / 1000);
				// After the commit, the calling activity is finished before the greeting toast is
				// built.
				prefsEditor.commit();

				
				((Activity) mContext).finish();

				// The company name is put in front only when it is longer than five characters.
				// With company X Parking (9 characters), surname S and last name L, the result is
				// X Parking S L. A 5-character company is left out.
				String name = (ac.getCompanyName() != null && ac.getCompanyName().length() > 5 ? ac.getCompanyName() + " " : "")
						+ ac.getSurName() + " " + ac.getLastName();
				// A null surname or last name is joined in as the text null, and this check then
				// replaces the whole name with the e-mail address.
				if (name == null || name.contains("null")) {
					name = ac.geteMail();
				}
				// Short message to user
				Toast.makeText(mContext, mContext.getString(R.string.active_account) + " " + name, Toast.LENGTH_LONG)
						.show();

			}

		} else {
			// A reply that is not JSON at all, for example plain text, is reported as not
			// registered.
			String message = r.getString(R.string.notregistered);
			Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
		}
	}

}
