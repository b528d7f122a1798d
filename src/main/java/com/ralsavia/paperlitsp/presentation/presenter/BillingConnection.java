/*
 * Tracks the billing service binding for a BillingPresenter: on connect it casts the binder to
 * LocalBinder and stores its service in the presenter's billingService field, and on disconnect it
 * clears that field.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.services.LocalBinder;

class BillingConnection implements ServiceConnection {

    final BillingPresenter presenter;

	BillingConnection(final BillingPresenter presenter) {
        this.presenter = presenter;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		final LocalBinder binder = (LocalBinder) service;
        presenter.billingService = binder.getService();
	}

    /**
     * On service disconnected.
     *
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
	@Override
	public void onServiceDisconnected(ComponentName name) {
        // The presenter's purchase, restore and check methods test billingService for null, so
        // clearing it makes them do nothing.
        presenter.billingService = null;
	}
}
