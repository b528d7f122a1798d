/*
 * Ties an activity to a local broadcast receiver and to the billing service. register subscribes
 * the receiver to the refresh action and binds the billing service; the service then reaches
 * billingService through ReaderServiceConnection. unregister undoes both and drops the activity
 * and receiver references, so register must come first. Activity results are forwarded only while
 * the service is connected.
 */
package com.ralsavia.reader.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralsavia.reader.billing.BillingService;

public class ReaderServiceBridge implements ActivityHook{

	Activity activity;
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver receiver;
	private ServiceConnection billingServiceConnection;
	BillingService billingService;
	
	
	public ReaderServiceBridge(Activity activity, BroadcastReceiver receiver) {
		
		this.activity = activity;
		this.receiver = receiver;
		
		localBroadcastManager = LocalBroadcastManager.getInstance(this.activity);
	}
	
	@Override
	public void register() {
		//Broadcast Manager
		IntentFilter ifilter = new IntentFilter("com.ralsavia.android.reader.action.homewebviewactivity.refresh");
		localBroadcastManager.registerReceiver(receiver, ifilter);

		//in SP we don't should never pass here.
		Log.i("XXX", "TODO: in SP we don't should never pass here.");
		
		//BillingManager
		billingServiceConnection = new ReaderServiceConnection(this);
		
		Intent intent = new Intent(activity, 
				BillingService.getServiceClass(PPUtilities.getAppPackageInfo(activity).packageName));
		// The connection result arrives asynchronously through ReaderServiceConnection, so
		// billingService stays null until then. BIND_AUTO_CREATE starts the service when needed.
		activity.bindService(intent, billingServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void unregister() {
		
		// Unregister managers
		localBroadcastManager.unregisterReceiver(receiver);
		
		billingService.unbindBillingService();
		activity.unbindService(billingServiceConnection);
		
		// Dropping these references lets the activity and receiver be collected after teardown.
		billingService = null;
		activity = null;
		receiver = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// billingService is null before the connection and after a disconnect, so results that
		// arrive then are ignored.
		if (billingService != null) {
			billingService.onActivityResult(requestCode, resultCode, data);
		}
	}
}
