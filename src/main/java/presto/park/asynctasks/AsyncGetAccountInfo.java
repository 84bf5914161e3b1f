/*
 * Refreshes cached account data silently in the background. The reply from NetworkUtils.doRequest
 * must look like JSON; it is then mapped to an Account with Gson, and on success written to the
 * given SharedPreferences. No dialog or callback is involved. Failures, including the ERROR
 * marker, leave the stored values unchanged.
 */
package presto.park.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import presto.park.pojo.Account;
import presto.park.util.NetworkUtils;

public class AsyncGetAccountInfo extends AsyncTask<String, String, String>{
	
	
	
	
	String userName;
	String password;
	String mobile;
	
	SharedPreferences prefs;
	
	/**
	 * Only prefs is used later; the context parameter is not kept.
	 */
	public AsyncGetAccountInfo(Context applicationContext, String userName, String password, SharedPreferences prefs) {
		super();
		
				
		this.userName = userName;
		this.password = password;
		this.mobile = mobile;
		
		this.prefs = prefs;
		
		
	}
	
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
		
		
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
        result = result.trim();
		
		
		if(!result.startsWith("{") && !result.startsWith("["))
		{
			
		}
		else
		{
			Gson gson = new Gson();
			Account account = null;
			try {
				account = gson.fromJson(result, Account.class);
			} catch (JsonParseException e) {
				// A reply that is no account, e.g. an array, leaves the cached data untouched too.
			}
			if(account!=null)
			{
				SharedPreferences.Editor editor = prefs.edit();
				// Stores the raw trimmed JSON, not a re-serialised Account.
				editor.putString("accountdata",result);
				// A null string makes SharedPreferences.Editor remove the txlist key.
				editor.putString("txlist",null);
				editor.putInt("userTarifTxFee", account.getUserTarifTxFee());
				// Time in whole seconds; for example, 12,345 ms stores 12.
				editor.putLong("userTarifTxFeeSet", System.currentTimeMillis()/1000);
				// apply commits to memory at once and writes to disk asynchronously.
				editor.apply();
				
			}
		}	
					
	}

}
