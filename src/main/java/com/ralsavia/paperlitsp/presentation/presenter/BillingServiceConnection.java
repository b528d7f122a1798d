/*
 * One-shot connection to the billing service. As soon as the service is connected, it calls
 * refresh on it with the two flags and then unbinds itself, so each bind leads to a single
 * refresh.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.LocalBinder;

class BillingServiceConnection implements ServiceConnection {
    final boolean bindFlag;
    final Context context;
    final LoginPresenter presenter;
    final boolean restoreFlag;

    BillingServiceConnection(LoginPresenter presenter, boolean bindFlag, boolean restoreFlag, Context context) {
        this.presenter = presenter;
        this.bindFlag = bindFlag;
        this.restoreFlag = restoreFlag;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName classname, IBinder service) {
        // Expects the bound service to return a LocalBinder; any other binder type makes this cast
        // throw.
        LocalBinder binder = (LocalBinder) service;
        BillingSPService mService = binder.getService();
        mService.refresh(this.bindFlag, this.restoreFlag);
        // Unbinds through the same context that was used to bind, right after the refresh call.
        this.context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {
    }
}
