/*
 * Completes the billing binding for a ReaderServiceBridge. On connect it stores the service from
 * the binder in the bridge and gives it the bridge's activity for payments and restore handling;
 * on disconnect it clears the service again.
 */
package com.ralsavia.reader.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.billing.BillingBinder;

class ReaderServiceConnection implements ServiceConnection {
	
	final ReaderServiceBridge owner;
	
	ReaderServiceConnection(ReaderServiceBridge holder) {
		this.owner = holder;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		BillingBinder binder = (BillingBinder)service;
		owner.billingService = binder.getService();
		owner.billingService.initPaymentProvider(owner.activity);
		owner.billingService.setCurrentActivity(owner.activity);
		owner.billingService.handleRestoreResult(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		owner.billingService = null;
	}
}
