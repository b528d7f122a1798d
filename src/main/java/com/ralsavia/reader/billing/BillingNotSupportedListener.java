/*
 * Click handler for the billing-not-supported dialog's button. Whichever dialog or item was
 * clicked, it opens the stored store URL through ReaderApplication.openUrl.
 */
package com.ralsavia.reader.billing;

import android.content.Context;
import android.content.DialogInterface;

import com.ralsavia.reader.ReaderApplication;

class BillingNotSupportedListener implements DialogInterface.OnClickListener {
	final String url;
	final BillingService billingService;

	BillingNotSupportedListener(BillingService billingService, String url) {
		this.billingService = billingService;
		this.url = url;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int iditem) {
		ReaderApplication.openUrl((Context) null, url);
	}
}
