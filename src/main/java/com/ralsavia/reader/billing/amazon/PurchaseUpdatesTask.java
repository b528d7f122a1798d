package com.ralsavia.reader.billing.amazon;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.ralsavia.reader.billing.BillingService;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Restores the purchases the store reports for this user: each receipt not cancelled is stored as
 * purchased and sent to the restore service, receipts as PurchaseTask records them.
 */
public class PurchaseUpdatesTask extends AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {

	private final PurchasingObserver observer;

	public PurchaseUpdatesTask(PurchasingObserver observer) {
		this.observer = observer;
	}

	@Override
	protected Boolean doInBackground(PurchaseUpdatesResponse... responses) {
		final PurchaseUpdatesResponse response = responses[0];
		if (response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
			Log.v("Inkleaf", "onPurchaseUpdatesResponse: status " + response.getRequestStatus());
			return false;
		}
		final SharedPreferences.Editor prefsEditor = this.observer.getEditor();
		final StringBuilder receipts = new StringBuilder();
		final ArrayList<String> skus = new ArrayList<String>();
		for (Receipt receipt : response.getReceipts()) {
			this.observer.logReceipt(receipt);
			if (receipt.isCanceled()) {
				prefsEditor.remove(receipt.getSku());
			} else {
				prefsEditor.putBoolean(receipt.getSku(), true);
				receipts.append("<kindle>").append(URLEncoder.encode(receipt.getReceiptId())).append("</kindle>");
				skus.add(receipt.getSku());
			}
		}
		prefsEditor.commit();
		// The next page is asked for as a pending update too, so its response comes back here.
		if (response.hasMore()) {
			final RequestId requestId = PurchasingService.getPurchaseUpdates(false);
			this.observer.addPendingUpdate(requestId);
		}
		if (skus.isEmpty()) {
			return false;
		}
		BillingService.getInstance().restoreTransactions(receipts.toString(), skus, null);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean restored) {
		super.onPostExecute(restored);
		if (restored) {
			BillingService.getInstance().registerCallbacks();
		}
	}
}
