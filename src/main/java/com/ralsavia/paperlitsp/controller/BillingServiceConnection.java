/*
 * Receives the billing service's bind callbacks for one BillingConnector and writes the service
 * into that connector's fields.
 */
package com.ralsavia.paperlitsp.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.services.LocalBinder;

class BillingServiceConnection implements ServiceConnection {

    final BillingConnector owner;

    BillingServiceConnection(BillingConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes an in-process LocalBinder; a binder of another type throws
        // ClassCastException.
        LocalBinder binderBinder = (LocalBinder) binder;

        owner.billingService = binderBinder.getService();
        owner.billingService.setActivity(owner.activity);
        owner.billingService.setApi(owner.analytics);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the field cleared, BillingConnector skips purchase results and market unbinding.
        owner.billingService = null;
    }

}
