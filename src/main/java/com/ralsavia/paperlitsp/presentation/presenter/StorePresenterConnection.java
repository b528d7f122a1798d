/*
 * Tracks the billing service binding for a StorePresenter: on connect it casts the binder to
 * LocalBinder and stores its service in the presenter's billingService field, and on disconnect it
 * sets that field to null.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.services.LocalBinder;

class StorePresenterConnection implements ServiceConnection {

    final StorePresenter presenter;

    StorePresenterConnection(
            final StorePresenter presenter) {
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
        // StoreCallback checks this field for null before reading purchases, so pages loaded after
        // a disconnect are mapped without purchases.
        presenter.billingService = null;
    }

}
