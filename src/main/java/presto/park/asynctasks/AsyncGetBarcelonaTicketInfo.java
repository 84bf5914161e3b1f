/*
 * Fetches ticket details with NetworkUtils.doRequest in the background, then on the UI thread maps
 * the reply to a BarcelonaTicketInfo and passes it to the context's
 * BarcelonaTicketInfoRequestCompleted callback. A JSON object whose text contains errorCode is
 * treated as a BarcelonaError, and its message is shown to the user. A failed mapping or a
 * non-JSON reply, such as the ERROR marker, shows the generic error text. Every message dialog
 * closes the activity on OK or on cancel, so any failure ends the screen that started the task.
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
import presto.park.pojo.BarcelonaError;
import presto.park.pojo.BarcelonaTicketInfo;
import presto.park.util.NetworkUtils;

public class AsyncGetBarcelonaTicketInfo extends AsyncTask<String, String, String>{
	
	private AlertDialog.Builder alertDialog;
	private ProgressDialog progressDialog;
	private Context mContext;
	private BarcelonaTicketInfoRequestCompleted mCallback;
	Resources r;
	/**
	 * Only the two-argument constructor sets this; otherwise it keeps the default 0.
	 */
	int myParkId;
	
	/**
	 * The context serves as the callback and, in the dialog listeners, as an Activity, so it must
	 * be an activity implementing BarcelonaTicketInfoRequestCompleted.
	 */
	public AsyncGetBarcelonaTicketInfo(Context applicationContext, int parkId) {
		super();
		
		myParkId = parkId;
		r  =  applicationContext.getResources(); 
		
		alertDialog = new AlertDialog.Builder(applicationContext);
		mContext = applicationContext;
		
		mCallback = (BarcelonaTicketInfoRequestCompleted) applicationContext; //assign the activity to this becaue the interface is implemented by it
		
	}
	
    public AsyncGetBarcelonaTicketInfo(Context applicationContext) {
		super();
		
		r  =  applicationContext.getResources();		
		
		alertDialog = new AlertDialog.Builder(applicationContext);
		mContext = applicationContext;
		
		mCallback = (BarcelonaTicketInfoRequestCompleted) applicationContext; //assign the activity to this becaue the interface is implemented by it
		
	}
	
	protected void showMessage(String title, String message)
	{
		showMessage(title,message,false);
	}
	
	/**
	 * Rewires the shared builder on every call. OK and cancel both finish the activity, whatever
	 * value closeActivity has.
	 */
	protected void showMessage(String title, String message, boolean closeActivity)
	{
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				((Activity) mContext).finish();
			}
		});
		
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
				((Activity) mContext).finish();
			}
		});
		
		// Back or a tap outside counts as cancel and finishes the activity through the listener
		// above.
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		// The user cannot close this dialog; the screen waits for the callback or a finishing
		// message.
		progressDialog.setCancelable(false);		
		progressDialog.show();
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		String result="";
		
		NetworkUtils utils = new NetworkUtils();
		
		
		
		try  
		{
			result = utils.doRequest(params[0]);

		}
		catch(Exception ex)
		{
			
			return "ERROR";
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		// Logs the untrimmed reply.
		Log.d("BARCELONARESULT: ", result);
        result = result.trim();
		
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;			
		}
		
		// Checked before the ticket branch because an error reply is itself a JSON object. The
		// substring test routes any object whose text contains errorCode here, even inside a
		// value.
		if(result!=null && result.contains("errorCode") && result.startsWith("{"))
		{
			try{
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
	    		JsonElement resultObject = parser.parse(result);
	    		BarcelonaError errorObject = gson.fromJson(resultObject, BarcelonaError.class);
	    		
	    		showMessage(r.getString(R.string.messageinfo), errorObject.getMessage());
	    	}
			catch(Exception ex)
			{
				// Falls back to the generic text when the error object cannot be mapped.
				showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
			}
			// Stops here so the ticket mapping below never runs on an error reply.
			return;
		}
		
		if(result!=null)
		{
			// An array reply passes this test but fails to map onto the ticket class. The
			// resulting exception shows the generic error.
			if(result.startsWith("{") || result.startsWith("["))
		    {				
				try
				{
					Gson gson = new Gson();
					JsonParser parser = new JsonParser();
		    		JsonElement resultObject = parser.parse(result);
		    		BarcelonaTicketInfo ticketInfoObject = gson.fromJson(resultObject, BarcelonaTicketInfo.class);
		    		// An exception thrown by the callback is caught below, shows the generic error
		    		// and finishes the activity.
		    		mCallback.BarcelonaTicketInfoRequestCompleted(ticketInfoObject); 	
				}
				catch(Exception ex)
				{
					showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
				}
				
				
	    		
		    }
			else
			{
				// Reached by any non-JSON reply, including ERROR from doInBackground.
				showMessage(r.getString(R.string.messageinfo), r.getString(R.string.error));
			}
		}	
					
	}

}
