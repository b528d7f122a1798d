/*
 * Keeps PaywallPresenter.billingService in step with the bind: it is set from the LocalBinder on
 * connect and cleared on disconnect.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.services.LocalBinder;

class PaywallPresenterConnection implements ServiceConnection {

    final PaywallPresenter presenter;

    PaywallPresenterConnection(PaywallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException for any binder that is not a LocalBinder.
        LocalBinder binder = (LocalBinder) service;
        presenter.billingService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        presenter.billingService = null;
    }
}
