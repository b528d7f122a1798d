/*
 * Background runnable that checks a transaction with an HTTP GET and posts the outcome to the main
 * thread.
 */
package com.ralsavia.reader.billing;

import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.PPUtilities;

import java.io.IOException;

class TransactionCheckTask implements Runnable {

	TransactionCheckTask(BillingService service, String url, String customData) {
		this.service = service;
		this.url = url;
		this.extra = customData;
	}

	@Override
	public void run() {
		String response = null;
		
		try {
			response = PPUtilities.httpGet(url);
			// Runs only when the request returned without throwing.
			service.hasTransaction(url);
			
			// Any reply that contains the text true, anywhere in the body, counts as verified.
			if (response != null && response.contains("true")) {
				ReaderApplication.postOnMainThread(new VerifiedNotifier(this));
				return;
			}
		} catch (IOException ioe) {
			Log.e("Inkleaf", "BillingService.checkTransactionResult - " + ioe.getMessage());
			ReaderApplication.postOnMainThread(new VerificationWaitToast(this));
			return;
		} catch (Exception ex) {
			Log.e("Inkleaf", "BillingService.checkTransactionResult - " + ex.getMessage());
		}
		
		// Reached for a reply without true or after a non-IO exception. The message is null when
		// the request itself threw.
		ReaderApplication.postOnMainThread(new FailureNotifier(this, response));
	}
	
	final BillingService service;
	final String url;
	final String extra;
	
}
