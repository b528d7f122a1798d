/*
 * Runnable that waits half a second, then sends a local broadcast asking the home web view to
 * refresh.
 */
package com.ralsavia.reader.billing;

import android.content.Intent;
import android.util.Log;

class HomeRefreshTask implements Runnable {
	
	HomeRefreshTask(BillingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
    	intent.setAction("com.ralsavia.android.reader.action.homewebviewactivity.refresh");
    	
    	try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			Log.w("Inkleaf", "BillingService.update - exception refreshing home: ", e);
		}
    	
    	this.service.localBroadcastManager.sendBroadcast(intent);
	}
	
	final BillingService service;

}
