/*
 * Asks the API, off the main thread, to redeem the given transaction id as a coupon and reports
 * the outcome to the bound service. Any exception is logged and turned into a failure carrying its
 * message, so each execution makes one onTransactionResult call, without a token.
 */
package com.ralsavia.billing.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Binder;
import android.util.Log;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.billing.services.LocalBinder;
import com.ralsavia.data.user.PurchaseTransactionList;

import java.io.IOException;

public class CheckTransactionTask extends AsyncTask<Void, Void, Void> {

	
	private final Activity activity;
	private final RalsaviaApiService service;
	private final LocalBinder binder;
	private final String transactionId;
	

	public CheckTransactionTask(Activity activity, RalsaviaApiService service, Binder binder, 
			String transactionId) {
		this.activity = activity;
		this.service = service;
		// The cast needs the binder from BillingSPService.onBind; any other Binder type throws
		// ClassCastException here.
		this.binder = (LocalBinder) binder;
		this.transactionId = transactionId;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		checkTransaction();
		
		return null;
	}
	
	private void checkTransaction() 
	{
		boolean success = false;
		String error = null;
		PurchaseTransactionList result = null;
		try
		{
			result = fetchResult();

			success = true;
		}
		catch(Exception e)
		{
			Log.e("Ralsavia", "BillingService.checkTransactionResult - " + e.getMessage());
			error = e.getMessage();
		}
		
		deliverResult(success, result, error);		
	}
	
	public PurchaseTransactionList fetchResult() 
			throws ApiException, IOException {
		return service.redeemCoupon(transactionId);
	}

	private void deliverResult(boolean success, PurchaseTransactionList result,
			String error) {
		// Runs on the background thread, so onTransactionResult executes off the main thread.
		binder.getService().onTransactionResult(success, result, error);
	}

}
