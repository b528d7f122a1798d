/*
 * Broadcast receiver that parses the billing transaction list from the intent and passes the
 * product, reason and date of each transaction to the selection fragment's adapter.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.data.user.Subscription;

import java.util.Date;

class TransactionReceiver extends BroadcastReceiver {
    final MainPublicationIssueSelectionFragment fragment;

    TransactionReceiver(MainPublicationIssueSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String transactionListPayload =
                intent.getStringExtra("BillingService.transactionList");
        PurchaseTransactionList parsedTransactions =
                new PurchaseTransactionList().parse(transactionListPayload);

        for (final PurchaseTransaction transaction : parsedTransactions.getTransactions()) {
            Subscription p = transaction.getProduct();
            // The reason is read for every transaction but is used only when a product is present.
            String reason = transaction.getReason();
            if (p != null) {
                Date d = transaction.getDate();
                // The adapter is checked once per transaction. When there is no adapter, the whole
                // list is still parsed and then discarded.
                if (fragment.adapter != null) {
                    // Transactions reach the adapter one at a time, in list order, each with its
                    // own date.
                    fragment.adapter.onDownloadUpdated(p, reason, d);
                }
            }
        }
    }
}
