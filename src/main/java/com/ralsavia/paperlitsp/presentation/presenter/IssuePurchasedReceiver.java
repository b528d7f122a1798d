/*
 * Handles the issue-purchased broadcast for a StorePresenter by parsing the transaction list
 * carried in the intent and opening the matching issue in the presenter's view. It reads the
 * publication id, the issue id and the serialized transaction list extras. It then walks the
 * transactions in order, skipping any without a product or of type subscription.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.paperlitsp.model.IssueDetails;

class IssuePurchasedReceiver extends BroadcastReceiver {

    final StorePresenter presenter;

    IssuePurchasedReceiver(final StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(final Context context,
                          final Intent intent) {
        final String name = intent.getStringExtra("BillingSPService.issuePurchasedPublicationId");
        final String appId = intent.getStringExtra("BillingSPService.issuePurchasedIssueId");
        final String purchaseTransactionListString = intent
				.getStringExtra("BillingService.purchaseTransactionList");
        final PurchaseTransactionList purchases = new PurchaseTransactionList()
				.parse(purchaseTransactionListString);
        long purchaseMillis = -1L;
        boolean purchaseCompleted = false;
        // Opens the first non-subscription purchase that matches a listed issue.
        for (final PurchaseTransaction purchase : purchases.getTransactions()) {
            final Subscription product = purchase.getProduct();
            if (product == null) {
                continue;
            }
            purchaseMillis = purchase.getDate().getTime();
            // Once an issue has been opened, the loop stops at the next transaction that has a
            // product.
            if (purchaseCompleted) {
                break;
            }
            if (product.getType().equalsIgnoreCase("subscription")) {
                continue;
            }
            for (final IssueDetails issue : presenter.issues) {
                // An issue matches when its page count equals the product id and its title equals
                // the issue id extra, ignoring case; every matching issue is added, not only the
                // first.
                if (issue.getPageCount() == product.getProductId() && issue.getTitle().equalsIgnoreCase
                        (appId)) {
                    purchaseCompleted = true;
                    presenter.view.addItem(issue);
                }
            }
        }
    }

}
