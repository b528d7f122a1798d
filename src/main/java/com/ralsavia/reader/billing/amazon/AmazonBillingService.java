/*
 * Billing service backed by the Amazon purchasing API. onStartCommand creates the observer and
 * registers it before it asks for user data. The other methods leave request ids with that
 * observer, so they rely on it having run first. Purchases, full purchase-update restores and
 * product data lookups each send an asynchronous request, and the observer uses the id to route
 * the matching response.
 */
package com.ralsavia.reader.billing.amazon;

import android.content.Context;
import android.content.Intent;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.RequestId;
import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.PurchaseListener;

public class AmazonBillingService extends BillingService  {

	/**
	 * Listener for the Amazon purchasing responses.
	 */
	private PurchasingObserver observer;


	@Override
	public boolean handleRestoreResult(boolean restore) {
		// Passing true asks for the full purchase history. The id is registered so the observer
		// handles its response.
		RequestId requestId = PurchasingService.getPurchaseUpdates(true);
		final boolean result = requestId != null;
		if (result) {
			observer.addPendingUpdate(requestId);
		}
		return result;
	}

	@Override
	public boolean checkBillingSupport(String sku) {
		// Starts a purchase of the sku and answers whether a request id came back.
		RequestId requestId = PurchasingService.purchase(sku);
		// maintain a mapping from outgoing requestId's to SKU's. We
		// will use this to determine which item to fulfill when the
		// purchase is complete.
		observer.putSku(requestId, sku);
		return requestId != null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Context context = getApplicationContext();
		observer = new PurchasingObserver(context);
        PurchasingService.registerListener(context, observer);		
        PurchasingService.getUserData();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void runCallback(String sku, PurchaseListener listener) {
		final String transactionValue = getTransactionValue(sku);
		// A cached value answers at once. Otherwise the listener waits in the observer until the
		// product data response arrives.
		if (transactionValue != null) {
			listener.onSuccess(sku, transactionValue);
		} else {
			final RequestId requestId = PurchasingService.getProductData(new SingleSkuSet(this, sku));
			observer.putCallback(requestId, listener);			
		}
	}

}
