/*
 * Broadcast receiver that ignores the intent's contents and calls the selection fragment's
 * loadIssues for every broadcast it receives.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final MainPublicationIssueSelectionFragment fragment;

    RefreshReceiver(MainPublicationIssueSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadIssues();
    }
}
