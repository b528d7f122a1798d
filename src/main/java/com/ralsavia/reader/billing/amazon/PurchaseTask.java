/*
 * Background task that handles one Amazon purchase response. Back on the main thread, it registers
 * the billing callbacks again when the response produced a transaction. The response's user id
 * becomes the publication id, and a change of id triggers a purchase update request. A successful
 * purchase is recorded with the billing service, and its sku is flagged in the observer's
 * per-profile preferences. An already-purchased response flags the sku the observer mapped to the
 * request id.
 */
package com.ralsavia.reader.billing.amazon;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.ralsavia.reader.billing.BillingService;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

public class PurchaseTask extends AsyncTask<PurchaseResponse, Void, Boolean> {
	
	private final PurchasingObserver observer;
	
	@Override
	protected Boolean doInBackground(PurchaseResponse... purchaseResponses) {
		return handlePurchase(purchaseResponses);
	}
	
	@Override
	protected void onPostExecute(Boolean newTransactions) {
		this.onPurchaseHandled(newTransactions);
	}
	
	public PurchaseTask(PurchasingObserver observer) {
		this.observer = observer;
	}
	
	protected Boolean handlePurchase(PurchaseResponse... purchaseResponses) {
		boolean newTransactions;

		final PurchaseResponse response = purchaseResponses[0];
		final String prevPublicationId = BillingService.getInstance().getPublicationId();
		final Map<RequestId, String> observerSkus = this.observer.getSkus();
		final String publicationId = response.getUserData().getUserId();
		
		// Passing false asks only for updates since the last sync, not the full history.
		if (!publicationId.equals(prevPublicationId)) {
			BillingService.getInstance().setPublicationId(publicationId);
			PurchasingService.getPurchaseUpdates(false);
		}
		
		final SharedPreferences.Editor prefsEditor = this.observer.getEditor();

		switch (response.getRequestStatus()) {
		case SUCCESSFUL:
			/*
			 * Records the transaction and stores the purchased sku.
			 */
			Receipt receipt = response.getReceipt();
			String sku = receipt.getSku();
			// The receipt id is URL-encoded and wrapped in kindle tags to form the extra data of
			// the recorded transaction.
			String extra = "<kindle>" + URLEncoder.encode(receipt.getReceiptId()) + "</kindle>";
			
			BillingService.getInstance().recordTransaction(
					receipt.getSku(),
					response.getRequestId().toJSON().toString(),
					receipt.toJSON().toString(), 
					extra,
					null);
			
			switch (receipt.getProductType()) {
			case ENTITLED:
			case CONSUMABLE:
				prefsEditor.putBoolean(sku, true);
				break;
			case SUBSCRIPTION:
				prefsEditor.putBoolean(sku, true);
				// Subscriptions also store the current time in milliseconds under startDate,
				// replacing any earlier value.
				prefsEditor.putLong("startDate", new Date().getTime());
				break;
			default:
				break;
			}
			prefsEditor.commit();
			/*
			 * Log a receipt object for debugging purposes
			 */
			this.observer.logReceipt(response.getReceipt());
			newTransactions = true;
			break;
		case ALREADY_PURCHASED:
			// the sku of the request is stored as purchased
			String sku1 = observerSkus.get(response.getRequestId());
			prefsEditor.putBoolean(sku1, true);
			prefsEditor.commit();
			newTransactions = true;
			break;
		case FAILED:
			final String message = "Failed purchase for request " + observerSkus.get(response.getRequestId());
			Log.v("Inkleaf", message);
			newTransactions = false;
			break;
		case INVALID_SKU:
			final String message2 = "Invalid Sku for request " + observerSkus.get(response.getRequestId());
			Log.v("Inkleaf", message2);
			newTransactions = false;
			break;
		default:
			newTransactions = false;
			break;
		}
		
		return newTransactions;
	}
	
	protected void onPurchaseHandled(Boolean newTransactions) {
		super.onPostExecute(newTransactions);
		if (newTransactions) {
			BillingService.getInstance().registerCallbacks();
		}
	}

}
