/*
 * Pages through the user's store items from the API in the background, starting at offset 0, and
 * reports each batch to the bound service without a token.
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

public class RestoreTransactionsTask extends AsyncTask<Void, Void, Void>{	
	
	private final Activity activity;
	private final RalsaviaApiService service;
	private final LocalBinder binder;
	
	public RestoreTransactionsTask(Activity activity, RalsaviaApiService service,
			Binder binder) {
		this.activity = activity;
		this.service = service;
		this.binder = (LocalBinder) binder;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		restoreFrom(0);
		
		return null;
	}

	private void restoreFrom(int offset) 
	{		 
		boolean success = false;
		String error = null;
		PurchaseTransactionList result = null;
		try
		{
			result = fetchBatch(offset);
			// The next offset counts the items received so far. For example, with a total of 25 in
			// batches of 10, calls run at offsets 0, 10 and 20, and the call at 20 stops because
			// 20 + 5 is not below 25.
			int nextOffset = result.getItemsCount() + offset;
			if(result.getTotalItems() > nextOffset)
			{
				restoreFrom(nextOffset);
			}
			success = true;
		}
		catch(Exception e)
		{
			Log.e("Ralsavia", "BillingService.checkTransactionResult - " + e.getMessage());
			error = e.getMessage();
		}
		
		// Every level delivers its own batch, so one restore can call onTransactionResult several
		// times, deepest batch first. A deeper failure is delivered at that level, and the outer
		// levels still report success.
		deliverResult(success, result, error);
	}
	
	private PurchaseTransactionList fetchBatch(int offset) 
			throws ApiException, IOException {
		return service.getStoreItems(activity, offset);
	}

	private void deliverResult(boolean success, PurchaseTransactionList result,
			String error) {
		binder.getService().onTransactionResult(success, result, error, null);
	}
	

}
