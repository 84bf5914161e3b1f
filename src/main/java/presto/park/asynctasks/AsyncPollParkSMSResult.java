/*
 * Polls once for a parking SMS result with no UI and passes the trimmed reply text unchanged to
 * the calling activity, which must implement AsyncPollParkSMSResultCompleted. A failed request
 * reaches the callback as the text ERROR, so the caller does all interpretation.
 */
package presto.park.asynctasks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import presto.park.util.NetworkUtils;

public class AsyncPollParkSMSResult extends AsyncTask<String, String, String> {
	Resources r;
	private Context mContext;
	AsyncPollParkSMSResultCompleted mCallback;

	private AlertDialog.Builder alertDialog;

	public AsyncPollParkSMSResult(Context context, String reference) {
		this.r = context.getResources();
		// react on an interface by attaching it to the parent (calling) activity
		this.mContext = context;
		this.alertDialog = new AlertDialog.Builder(context);
		this.mCallback = ( AsyncPollParkSMSResultCompleted) context;
	}

	 

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 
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
		 
	
		// Called for every reply, including an empty one.
		mCallback.AsyncPollParkSMSResultCompleted(rawResponse);
		 
		

	}

}
