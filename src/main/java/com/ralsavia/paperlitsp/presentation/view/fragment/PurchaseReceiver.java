/*
 * Broadcast receiver for a completed purchase. It rebroadcasts the purchase locally as an
 * issue-purchased intent tagged with the paywall fragment's publication and issue ids, then
 * dismisses the paywall.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PurchaseReceiver extends BroadcastReceiver {
    final PaywallDialogFragment fragment;

    PurchaseReceiver(PaywallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        Intent newIntent = new Intent("BillingSPService.issuePurchased");
        newIntent.putExtra("BillingSPService.issuePurchasedPublicationId", fragment.publicationId);
        newIntent.putExtra("BillingSPService.issuePurchasedIssueId", fragment.issueId);
        // The incoming extras are copied after the two ids are set, so an incoming extra with the
        // same key replaces the fragment's value.
        newIntent.putExtras(b);
        fragment.localBroadcastManager.sendBroadcast(newIntent);
        fragment.dismiss();
    }
}
