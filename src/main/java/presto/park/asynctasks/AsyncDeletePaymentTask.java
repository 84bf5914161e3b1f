/*
 * Sends a deletion request with NetworkUtils.doPostRequest in the background behind a
 * non-cancelable progress dialog, then reads the trimmed reply on the UI thread.
 * Presentation.showErrorMessage sees the reply first. If it does not claim it, a reply starting
 * with a brace or bracket is mapped with Gson to a PaymentSwitchResult and sent to the context's
 * PaymentDeleteRequestCompleted callback. Any other text is shown as a toast. The request is built
 * only from the execute arguments.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import presto.park.R;
import presto.park.pojo.PaymentSwitchResult;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncDeletePaymentTask extends AsyncTask<String, String, String> {
	
	private ProgressDialog progressDialog;
	private Context mContext;
	private PaymentDeleteRequestCompleted mCallback;
	
	String userName;
	String password;
	String mobile;
	Resources r;
	
	/**
	 * The context is cast to PaymentDeleteRequestCompleted and also used to build the dialog, so
	 * it must be an object that implements that interface.
	 */
	public AsyncDeletePaymentTask(Context applicationContext, String userName, String password) {
		super();
		
		r  =  applicationContext.getResources();
		mContext = applicationContext;
		
		this.userName = userName;
		this.password = password;
		this.mobile = mobile;
		
		mCallback = (PaymentDeleteRequestCompleted) applicationContext; //assign the activity to this becaue the interface is implemented by it
		
	}
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle(r.getString(R.string.ongoing));
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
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
			// Any exception becomes the literal ERROR, so onPostExecute can route it through the
			// error presentation.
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
		
		Presentation p = new Presentation(mContext, r);
		
	    // When the helper recognises an error reply, it has already informed the user, so neither
	    // the callback nor the toast runs.
	    if(p.showErrorMessage(result))
	    {
	    	return;
	    }
		if(result!=null)
		{
			
			// Only JSON-looking replies are parsed. For example, a reply beginning with { is
			// decoded, while a plain server message is shown as a toast exactly as received.
			if(result.startsWith("{") || result.startsWith("["))
		    {
				Gson gson = new Gson();
				
	    		JsonParser parser = new JsonParser();
	    		JsonElement resultobject = parser.parse(result);
	    		// The reply is parsed to a JsonElement first, then Gson maps that tree to the
	    		// typed result passed to the callback.
	    		PaymentSwitchResult paymentResult = gson.fromJson(resultobject, PaymentSwitchResult.class);
	    		
	    		mCallback.onPaymentDeleteRequestCompleted(paymentResult);
		    }
			else
			{
				Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
			}
		}	
					
	}

}
