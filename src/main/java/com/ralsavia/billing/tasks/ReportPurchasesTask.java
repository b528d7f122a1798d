/*
 * Sends a batch of Play purchase records to the API for registration in the background. It then
 * passes the resulting transactions, or the error message, to the service. The request body wraps
 * the given array under one data key, as in {"data":[{"data":...,"signature":...}]}. The token is
 * carried through unchanged: a non-null token makes onTransactionResult broadcast a completed
 * purchase on success, or track the token with the error on failure.
 */
package com.ralsavia.billing.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Binder;
import android.util.Log;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.billing.services.LocalBinder;
import com.ralsavia.data.user.PurchaseTransactionList;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPurchasesTask extends AsyncTask<Void, Void, Void>{	
	
	private final Context context;
	private final RalsaviaApiService service;
	private final LocalBinder binder;
	private final String purchaseToken;
	private final JSONArray purchases;
	
	public ReportPurchasesTask(Context context, 
							   RalsaviaApiService service,
							   Binder binder,
							   JSONArray purchases,
							   String token) {
		this.context = context;
		this.service = service;
		// The cast needs the LocalBinder from BillingSPService.onBind; any other Binder type
		// throws ClassCastException.
		this.binder = (LocalBinder) binder;
		this.purchaseToken = token;
		this.purchases = purchases;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		sendPurchases(purchases, purchaseToken);
		
		return null;
	}

	private void sendPurchases(JSONArray data, String token) 
	{		 
		boolean success = false;
		String error = null;
		PurchaseTransactionList result = null;
		
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try
		{
			result = verifyPurchases(requestData);
			success = true;
		}
		catch(Exception e)
		{
			Log.e("Ralsavia", "BillingService.checkTransactionResult - " + e.getMessage());
			error = e.getMessage();
		}
		
		// Called on both paths, so the service hears back once per execution; result is null on
		// failure.
		deliverResult(success, result, error, token);
	}
	
	public PurchaseTransactionList verifyPurchases(JSONObject data) 
			throws ApiException, IOException {
        return service.registerPurchase(data);
	}

	private void deliverResult(boolean success, PurchaseTransactionList result,
			String error, String token) {
		binder.getService().onTransactionResult(success, result, error, token);
	}
	

}
