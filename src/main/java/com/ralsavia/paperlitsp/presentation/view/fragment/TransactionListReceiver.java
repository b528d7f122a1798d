/*
 * Broadcast receiver that parses the billing transaction list and marks the details fragment's
 * issue as available when some transaction covers it. A subscription covers the issue when one of
 * its publication ids matches the fragment's and the date-range check on the issue's publication
 * date passes. Any other product covers the issue when its product id equals the fragment's. Each
 * match sets the download label and availability status 1, and copies that status onto the price
 * view's tag.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.PurchaseTransactionList;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.reader.util.PPUtilities;

import java.util.Date;
import java.util.List;

class TransactionListReceiver extends BroadcastReceiver {
    final IssueDetailsFragment fragment;

    TransactionListReceiver(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String transactionListPayload =
                intent.getStringExtra("BillingService.transactionList");
        // The extra is passed to the parser as it is, which is null when the intent does not carry
        // it.
        PurchaseTransactionList parsedTransactions =
                new PurchaseTransactionList().parse(transactionListPayload);

        // Matches are never undone, so a later transaction that does not match leaves an earlier
        // match in place.
        for (final PurchaseTransaction transaction : parsedTransactions.getTransactions()) {
            Subscription p = transaction.getProduct();
            // Transactions that carry no product are skipped.
            if (p != null) {
                Date d = transaction.getDate();

                String productType = p.getType();
                int productId = p.getProductId();
                // The type comparison ignores case, so 'SUBSCRIPTION' also takes this branch.
                if (productType.equalsIgnoreCase("subscription")) {
                    List<String> publications = p.getPublicationIds();

                    for (String publi : publications) {
                        // Publication ids are also compared without regard to case, and several
                        // matching ids simply repeat the same update.
                        if (publi.equalsIgnoreCase(fragment.publicationId)) {
                            int duration = p.getDurationInDays();
                            Date publicationDate =
                                    PPUtilities.parseDateTime(fragment.publishedOn);
                            int currentDate = p.getBackwardDurationInDays();

                            // isDateInRange receives the backward duration, the transaction date,
                            // the forward duration and the parsed publication date, in that order.
                            if (PPUtilities.isDateInRange(currentDate, d, duration, publicationDate)) {
                                fragment.readButtonView.setText(R.string.download);
                                fragment.availabilityStatus = 1;
                                fragment.issuePriceTextView.setTag(fragment.availabilityStatus);
                            }
                        }
                    }
                }
                else if (fragment.productId == productId) {
                    fragment.readButtonView.setText(R.string.download);
                    fragment.availabilityStatus = 1;
                    fragment.issuePriceTextView.setTag(fragment.availabilityStatus);
                }
            }
        }
    }
}
