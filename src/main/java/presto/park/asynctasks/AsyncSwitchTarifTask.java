/*
 * Posts a tariff change, and only when the reply begins with "-108" hands the caller a
 * NewTarifData built from the request body it sent, not from the reply. The constructor casts the
 * activity to TarifSwitchRequestCompleted. doInBackground keeps args[1] in newTarifObject so that
 * onPostExecute, which runs after it, can parse it. Any other reply, including "ERROR", just
 * closes the progress dialog.
 */
package presto.park.asynctasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import presto.park.R;
import presto.park.pojo.NewTarifData;
import presto.park.util.NetworkUtils;

public class AsyncSwitchTarifTask extends AsyncTask<String, String, String>  {
	
	private ProgressDialog progressDialog;
	Resources resources;
	private TarifSwitchRequestCompleted mCallback;
	private Context mContext;
	/**
	 * JSON body of the last request, set on the worker thread and read only in onPostExecute.
	 */
	String newTarifObject;
	Activity activity;
	

	public AsyncSwitchTarifTask(Activity activity) {
		this.activity=activity;
		resources=activity.getBaseContext().getResources();
		this.mContext = activity.getBaseContext();
		this.mCallback = (TarifSwitchRequestCompleted)activity;
	}



	// can use UI thread here
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(resources.getString(R.string.ongoing));
		progressDialog.setMessage(resources.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		if (this.progressDialog!=null && 
		        !this.progressDialog.isShowing()) {
		    this.progressDialog.show();
		}	
	}

	// automatically done on worker thread (separate from UI thread)
	protected String doInBackground(final String... args) {
		NetworkUtils nh = new NetworkUtils();
		newTarifObject=args[1];
		try {
			
			return nh.doPostRequest(args[0],args[1]);
		} catch (Exception e) {
			return "ERROR";
		}
	}

	

	// can use UI thread here
	protected void onPostExecute(final String message) {
		String mes=message.trim();
		if (this.progressDialog!=null && 
		        this.progressDialog.isShowing()) {
		    this.progressDialog.cancel();
		    this.progressDialog = null;
		}
		  // No other reply is shown to the user; the dialog has already been closed above.
		  if (mes.startsWith("-108"))
			{
					
			Gson gson = new Gson();
			JsonParser parser=new JsonParser();
			// Parses what was sent, so the callback sees the requested tariff as the client built
			// it.
			NewTarifData tarifData = gson.fromJson(parser.parse(newTarifObject), NewTarifData.class);
			mCallback.onTarifSwitchRequestCompleted(tarifData);
			}
		
	  
	}

	
}
