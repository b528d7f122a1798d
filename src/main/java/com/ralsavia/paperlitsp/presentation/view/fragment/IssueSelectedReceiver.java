/*
 * Broadcast receiver that marks the issue named in the intent extras as read in the selection
 * fragment's adapter.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class IssueSelectedReceiver extends BroadcastReceiver {
    final MainPublicationIssueSelectionFragment fragment;

    IssueSelectedReceiver(MainPublicationIssueSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the adapter exists are dropped, not queued, and their
        // extras are never read.
        if (fragment.adapter != null) {
            Bundle b = intent.getExtras();
            String incomingIssueId = b.getString("issueId");
            String incomingPublicationId = b.getString("pubblicationId");

            fragment.adapter.markIssueRead(incomingIssueId, incomingPublicationId);
        }
    }
}
