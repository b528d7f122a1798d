/*
 * Timer task that opens the given URL, then cancels and purges its own timer and clears the
 * application cache.
 */
package com.ralsavia.reader.billing;

import android.util.Log;

import com.ralsavia.reader.ReaderApplication;

import java.util.Timer;
import java.util.TimerTask;

class RedirectTimerTask extends TimerTask {
	
	RedirectTimerTask(BillingService service, String url, Timer timer) {
		this.service = service;
		this.url = url;
		this.timer = timer;
	}

	@Override
	public void run() {
		try {
			ReaderApplication.openUrl(null, url);
			this.timer.cancel();
			this.timer.purge();
			ReaderApplication.getInstance().clearCache();
		} catch (NullPointerException e) {
			Log.w("Inkleaf", "BillingService.handleTransactionResult - redirect url not sent");
		}
	}
	
	final BillingService service;
	final String url;
	final Timer timer;
}
