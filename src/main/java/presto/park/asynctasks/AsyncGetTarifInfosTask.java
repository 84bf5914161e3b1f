/*
 * Fetches tariff information from a URL on a worker thread while a spinner the user cannot cancel
 * is shown. On the UI thread it stores a JSON reply in the given shared preferences, together with
 * the time it was stored. Only after that write does it notify the calling activity, which must
 * implement TarifInfoRequestCompleted.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.google.gson.Gson;

import presto.park.R;
import presto.park.pojo.TarifInfos;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncGetTarifInfosTask extends AsyncTask<String, String, String> {

	private TarifInfoRequestCompleted mCallback;
	private Context mContext;
	SharedPreferences prefs;

	private ProgressDialog progressDialog;
	String userName;
	String mobile;
	String password;
	Resources r;

	public AsyncGetTarifInfosTask(Context mContext, SharedPreferences prefs) {
		this.r = mContext.getResources();
		// react on an interface by attaching it to the parent (calling) activity
		this.mContext = mContext;
		this.prefs = prefs;
		// The cast throws a ClassCastException while the task is being built if the context does
		// not implement TarifInfoRequestCompleted.
		mCallback = (TarifInfoRequestCompleted) mContext;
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

			// Only the first URL is used. An empty argument list throws inside the try, so it also
			// yields ERROR.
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
		// When Presentation reports the reply as an error, the task stops here and the callback is
		// never called.
		if (pr.showErrorMessage(rawResponse))
			return;
		// A reply that does not start with { is dropped without notice and the callback is not
		// called.
		if (rawResponse.startsWith("{")) {

			Gson gson = new Gson();
			TarifInfos ti = gson.fromJson(rawResponse, TarifInfos.class);
			if (ti != null) {
				// save new infos and notify the caller
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putString("tarifinfos", rawResponse);
				// The time is stored in whole seconds, not milliseconds; for example, 5500 ms
				// becomes 5.
				prefsEditor.putLong("tarifinfosSet", System.currentTimeMillis() / 1000);
				prefsEditor.commit();
				mCallback.onTarifInfoRequestCompleted();
			}

		}

	}

}
