/*
 * Gson-based decoders for server replies, chief among them one that turns a mixed JSON array into
 * transactions and saves side data. decodeJSONTxList keeps entries with a positive parkId, reads a
 * parkId -1 summary into static fields and account values, and stores a parkId -2 entry as version
 * preferences. With a context it then writes txlist and accountdata in one commit. The tasks read
 * the static startMessage and isError right after decoding. Parse failures inside the decoders'
 * try blocks are caught and turned into a null return.
 */
package presto.park.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import presto.park.pojo.Account;
import presto.park.pojo.AddMethodResponse;
import presto.park.pojo.AppTransaction;
import presto.park.pojo.Denuncia;
import presto.park.pojo.NearConfigurationShort;
import presto.park.util.Util;

public class AsyncUtils {
	
	/**
	 * Assigned only when a parkId -1 entry is decoded, so it keeps its earlier value if a later
	 * array has none.
	 */
	public static String startMessage=null;
	/**
	 * True when the summary entry's lp equals "error" in any letter case; it persists across calls
	 * just as startMessage does.
	 */
	public static boolean isError=false;
	

	public static String getStartMessage() {
		return startMessage;
	}


	public static boolean isErrorMessage() {
		return isError;
	}

	
	/**
	 * Without a context nothing is written to preferences; only the list and the static fields are
	 * produced.
	 */
	public static ArrayList<AppTransaction> decodeJSONTxList(String json)
	{
		return decodeJSONTxList(null,json) ;
	}
	
	
	public static List<NearConfigurationShort> decodeSegmentList(String json)
	{
		List<NearConfigurationShort> data=null;
		try
		{
			 Gson gson = new Gson();
			 // Yields a fixed-size list; any parse failure leaves data null.
			 data= Arrays.asList(gson.fromJson(json, NearConfigurationShort[].class));
		}
		catch(Exception e)
		{
		}
		return data;
	}
	
	
	public static ArrayList<AppTransaction> decodeJSONTxList(Context context,String json)
	{
		ArrayList<AppTransaction> txs=new ArrayList<AppTransaction>();
		try
		{
			 Gson gson = new Gson();
			 JsonParser parser=new JsonParser();
			 JsonArray array = parser.parse(json).getAsJsonArray();
			 // Defaults used when no -1 entry appears: balance "0 EUR", payment id 0 and fee 6.
			 String balance="0 EUR";
			 int paymentId=0;
			 boolean isMadridStyleMPB=false;
			 int mobilePhoneMonthFee=6;
			 for (int i = 0; i < array.size(); i++) 
			 {
				 AppTransaction onetx = gson.fromJson(array.get(i) , AppTransaction.class);
		         // Entries with parkId 0 or below -2 are dropped.
		         if (onetx.getParkId()>0) txs.add(onetx);
		         else
		         {
		        	 // parkId -1 carries the account summary (balance, payment type, status message)
		        	 if (onetx.getParkId()==-1)
		        	 {
		        		 
		        		 
		        		 //balance
		        		balance=String.valueOf(onetx.getCity());
		        		
		        		//payment id 
		        		paymentId=onetx.isPrePaidAccount()?1:2;
		        		
		        		isMadridStyleMPB=onetx.isMadridStyle();
		        		
		        		try
		        		{
		        			// A non-numeric value keeps the previous fee, which is 6 by default.
		        			mobilePhoneMonthFee=Integer.parseInt(onetx.getParkareId());
		        		}
		        		catch (Exception e)
		        		{
		        			//omit
		        		}
		        		startMessage=onetx.getZone();
		        		// A null lp throws here, and the outer catch then makes the whole call
		        		// return null.
		        		isError=onetx.getLp().equalsIgnoreCase("error");
		        		
		        		if (context!=null)
		        		{
		        		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor=preferences.edit();
		        		editor.putInt("fixedfee", (int) onetx.getEnd());
		        		editor.apply();
		        		}
		        	 }
		        	 else
		        	 {
		        		 // parkId -2 carries server version information
		        		 if (onetx.getParkId()==-2)
			        	 {
			        		if (context!=null)
			        		{
			        		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
							SharedPreferences.Editor editor=preferences.edit();
							// A non-numeric city value throws, and the whole decode returns null.
							editor.putInt("servercitylistversion", Integer.parseInt(onetx.getCity()));
							editor.putString("serverreactversion", onetx.getZone());
							editor.putInt("userTarifTxFee", onetx.getUserTarifTxFee());
							// Seconds since the epoch, recording when the fee was stored.
							editor.putLong("userTarifTxFeeSet", System.currentTimeMillis()/1000);
							editor.apply();
			        		}
			        	 }
		        	 }
		         }
			 }
			 
			 if (context!=null)
			 {
				 SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor=preferences.edit();
				 editor.putString("txlist", gson.toJson(txs));
					// Strips the currency text and commas, e.g. "1,234.50 EUR" becomes "1234.50"
					// for BigDecimal.
					balance=balance.replace("EUR", "").trim();
					balance=balance.replace(",", "");
					
				try
				{
					
					BigDecimal decim=new BigDecimal(balance);
					
					// Missing accountdata gives a null account; the resulting exception is caught,
					// and only txlist is saved.
					Account account=new Gson().fromJson(preferences.getString("accountdata", null), Account.class);
				
					account.setBalance(Util.bigDecimalTocurrencyUnit(decim));
					
					account.setPaymentId(paymentId);
					account.setMobilePhoneBillActivated(isMadridStyleMPB);
					account.setMobilePhoneFee(mobilePhoneMonthFee);
					
					editor.putString("accountdata", gson.toJson(account));
				}
				catch (Exception e)
				{
					//omit
				}
				 
				
				// Writes txlist and any account update together, synchronously, unlike the apply
				// calls in the loop.
				editor.commit();
			 }
	 	
		}
		catch(Exception e)
		{
			// Non-array input or any throw inside the loop returns null, not a partial list.
			return null;
		}
		return txs;
	}
	
	public static ArrayList<Denuncia> decodeDenunciaList(Context context,String json)
	{
		ArrayList<Denuncia> denuncias=new ArrayList<Denuncia>();
		try
		{
			 Gson gson = new Gson();
			 JsonParser parser=new JsonParser();
			 JsonArray array = parser.parse(json).getAsJsonArray();
			
			 for (int i = 0; i < array.size(); i++) 
			 {
				Denuncia denuncia = gson.fromJson(array.get(i) , Denuncia.class);
				denuncias.add(denuncia);
			 }
	 	
		}
		catch(Exception e)
		{
			// One bad element discards the whole list and returns null.
			return null;
		}
		return denuncias;
	}
	
	
	
	public static ArrayList<Account> decodeAccountList(Context context,String json)
	{
		
			PreferenceManager.getDefaultSharedPreferences(context);
			
			ArrayList<Account> accounts=new ArrayList<Account>();
			try
			{
				 Gson gson = new Gson();
				 JsonParser parser=new JsonParser();
				 JsonArray array = parser.parse(json).getAsJsonArray();
	
				 for (int i = 0; i < array.size(); i++) 
				 {
					 Account account = gson.fromJson(array.get(i) , Account.class);
			         accounts.add(account);
			         
				 }
		 	
			}
			catch(Exception e)
			{
				// Same all-or-nothing rule: any failure while parsing returns null.
				return null;
			}
			return accounts;
		
	}


	public static AddMethodResponse decodePaymentMethodResponse(String input)
	{
		AddMethodResponse ret=null;
		try
		{
			 Gson gson = new Gson();
			 // Null on a parse failure; Gson also yields null for null input.
			 ret = gson.fromJson(input, AddMethodResponse.class);
		}
		catch(Exception e)
		{
			ret=null;
		}
		return ret;
	}
	
	
	
}
