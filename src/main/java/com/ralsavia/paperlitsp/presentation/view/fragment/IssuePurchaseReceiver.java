/*
 * Broadcast receiver that reads the issue and publication ids from the intent extras and asks the
 * selection fragment's adapter to mark that issue unread.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class IssuePurchaseReceiver extends BroadcastReceiver {
    final MainPublicationIssueSelectionFragment fragment;

    IssuePurchaseReceiver(MainPublicationIssueSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        // Either id is null if its key is missing from the bundle, and it is passed to the adapter
        // as null.
        String incomingIssueId = b.getString("issueId");
        String incomingPublicationId = b.getString("pubblicationId");

        fragment.adapter.markIssueUnread(incomingIssueId, incomingPublicationId);
    }
}
