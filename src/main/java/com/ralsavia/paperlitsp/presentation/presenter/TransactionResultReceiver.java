/*
 * Reports the result of an issue transaction check for a BillingPresenter. It parses the
 * broadcast's result flag and transaction list, shows a long toast, and then shows the view's
 * progress again if a view is still attached.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralsavia.data.user.PurchaseTransactionList;

class TransactionResultReceiver extends BroadcastReceiver {

    final BillingPresenter presenter;

    TransactionResultReceiver(final BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing result extra counts as failure.
        final boolean transactionResult = intent.getBooleanExtra("BillingService.transactionResult", false);
        final String transactionString = intent.getStringExtra("BillingService.transactionList");
        final PurchaseTransactionList transactionList = new PurchaseTransactionList().parse(transactionString);
        // On success the toast includes the parsed transaction count, so a list of 3 transactions
        // reports 3 issues.
        Toast.makeText(context,
                (transactionResult ? "You have successfully redeem " + transactionList.getCount()+
                        " issues" : "Something is gone wrong."),
                Toast.LENGTH_LONG).show();
        if (presenter.view != null){
            presenter.view.showProgress();
        }
    }
}
