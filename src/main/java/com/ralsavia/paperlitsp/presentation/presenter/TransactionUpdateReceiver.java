/*
 * On the transactions-updated broadcast, reloads a BillingPresenter's purchases and shows the
 * view's progress again if a view is still attached.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TransactionUpdateReceiver extends BroadcastReceiver {

    final BillingPresenter presenter;

    TransactionUpdateReceiver(final BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
            // Reloading registers the billing callback with the interactor again.
            presenter.loadPurchases();
            if (presenter.view != null){
                presenter.view.showProgress();
            }
    }
}
