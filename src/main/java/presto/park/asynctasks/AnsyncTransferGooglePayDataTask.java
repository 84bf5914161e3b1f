/*
 * Posts data with NetworkUtils.doPostRequest on a background thread while a modal progress dialog
 * covers the activity, then passes the trimmed reply to the activity's XPayDataTransfered
 * callback. The first two execute arguments are handed unchanged to doPostRequest. Any exception
 * during the post reaches the callback as the literal ERROR instead of being thrown.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import presto.park.R;
import presto.park.util.NetworkUtils;

public class AnsyncTransferGooglePayDataTask extends AsyncTask<String, String, String>{
	
	private ProgressDialog progressDialog;
	private Context mContext;
	private XPayDataTransfered mCallback;
	String newTarifObject;
	Activity activity;
	
	Resources r;
	
	public AnsyncTransferGooglePayDataTask(Activity act) {
		super();
		
		activity = act;
		r = act.getBaseContext().getResources(); 
		
		mContext = act.getBaseContext();
		// The cast throws a ClassCastException at construction unless the activity implements
		// XPayDataTransfered.
		mCallback = (XPayDataTransfered) act; //assign the activity to this becaue the interface is implemented by it
		
	}
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(r.getString(R.string.ongoing));
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user cannot leave the dialog before the reply arrives.
		progressDialog.setCancelable(false);
		if(progressDialog!=null && !progressDialog.isShowing())
			progressDialog.show();
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		String result="";
		
		NetworkUtils utils = new NetworkUtils();
		
		try  
		{
			result = utils.doPostRequest(params[0], params[1]);

		}
		catch(Exception ex)
		{
			
			// Failures become the literal ERROR, which the callback receives like any other reply.
			return "ERROR";
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
        result = result.trim();
		
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.cancel();
			progressDialog = null;			
		}
		
		// Runs on the UI thread after the dialog is closed; no parsing or error handling happens
		// here.
		mCallback.onXPayDataTransfered(result);		
					
	}

}
