/*
 * Fetches a list with NetworkUtils.doRequest in the background, decodes a JSON reply through
 * AsyncUtils.decodeDenunciaList and hands it to the context's GetDenunciaCompleted callback. The
 * same task also serves requests whose string contains anulate. For those, a toast with the
 * denuncia_paid text follows the callback.
 */
package presto.park.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import presto.park.R;
import presto.park.util.NetworkUtils;
import presto.park.util.Presentation;

public class AsyncDenuciaListTask extends AsyncTask<String, String, String>{
	
	private ProgressDialog progressDialog;
	private Context mContext;
	private GetDenunciaCompleted mCallback;
	Resources r;
	/**
	 * Set in doInBackground and read in onPostExecute. AsyncTask makes background field writes
	 * visible on the UI thread when onPostExecute runs.
	 */
	private boolean isAnulate = false;
	
	
	public AsyncDenuciaListTask(Context applicationContext) {
		super();
		
		
		mContext = applicationContext;
		r  =  mContext.getResources();		
		
		mCallback = (GetDenunciaCompleted) applicationContext; //assign the activity to this becaue the interface is implemented by it
		
	}
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(r.getString(R.string.ongoing));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);		
		progressDialog.show();
		
	}
	
	@Override
	protected String doInBackground(String... params) {
		String result="";
		
		NetworkUtils utils = new NetworkUtils();
		
		// A substring test on the whole request string, so anulate anywhere in it sets the flag.
		if(params[0].contains("anulate"))
		{
			isAnulate = true;
		}
		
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
        result = result.trim();
		
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;			
		}
				
		
		Presentation p = new Presentation(mContext, r);
		
		
	    // Error replies recognised by Presentation stop here, so neither the callback nor the
	    // toast runs.
	    if(p.showErrorMessage(result))
	    {
	    	return;
	    }
		if(result!=null)
		{	
			
			// Non-JSON replies that are not flagged as errors are dropped without any message.
			if(result.startsWith("{") || result.startsWith("["))
			{
				 mCallback.onGetDenunciaCompleted(AsyncUtils.decodeDenunciaList(mContext, result));
				 // The toast comes only after the list has reached the callback.
				 if(isAnulate)
				 {
					 Toast.makeText(mContext, mContext.getText(R.string.denuncia_paid), Toast.LENGTH_LONG).show();
				 }
			}	
		}
					
	}

}
