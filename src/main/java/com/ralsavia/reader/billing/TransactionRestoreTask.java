/*
 * Background runnable that posts a restore request to the base URL, records a restore screen view,
 * then registers the service callbacks again.
 */
package com.ralsavia.reader.billing;

import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.PPUtilities;

class TransactionRestoreTask implements Runnable {
	
	TransactionRestoreTask(BillingService service, String request, String baseUrl) {
		this.service = service;
		this.url = baseUrl;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			PPUtilities.httpPost(request, url);
			AnalyticsManager.getInstance().trackScreenView("restorepurchases");
			service.registerCallbacks();
		} catch (Exception e) {
			Log.e("Inkleaf", "BillingService.checkTransactionResultForRestoreCall - " + e.getMessage());
		} finally {
			// The cache is cleared either way. A failed request also skips the tracking and the
			// callback registration.
			ReaderApplication.getInstance().clearCache();
		}	
	}
	
	final BillingService service;
	final String request;
	final String url;
	
}
