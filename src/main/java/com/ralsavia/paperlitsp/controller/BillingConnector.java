/*
 * Binds an activity to the billing service and passes purchase results to it. The constructor
 * injects analytics. bind starts and binds the service, and BillingServiceConnection fills
 * billingService once connected, so getBillingService returns null until then. unbind releases the
 * market binding, unbinds the connection and drops the activity, so it expects bind to have run
 * first.
 */
package com.ralsavia.paperlitsp.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.billing.services.BillingSPService;

import javax.inject.Inject;

public class BillingConnector {

	Activity activity;
	@Inject RalsaviaApiService analytics;
	BillingSPService billingService;
	
	private ServiceConnection connection;

	public BillingConnector(Activity activity) {
		this.activity = activity;
		Injector.inject(this);
	}

	public void bind() {
		connection = new BillingServiceConnection(this);

		BillingSPService.start(activity);
		BillingSPService.bind(activity, connection);
	}

	public BillingSPService getBillingService() {
		return billingService;
	}

	public void unbind() {
		if (billingService != null) {
			billingService.unbindFromMarket();
		}
		activity.unbindService(connection);
		billingService = null;
		activity = null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive while the service is not connected are dropped.
		if (billingService != null) {
			billingService.onPurchaseResult(requestCode, resultCode, data);
		}
	}
}
