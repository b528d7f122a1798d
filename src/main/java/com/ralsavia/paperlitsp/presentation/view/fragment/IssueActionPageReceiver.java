/*
 * Broadcast receiver that passes the action page carried in an intent to the issue details
 * fragment's handleIssueAction.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IssueActionPageReceiver extends BroadcastReceiver {
    final IssueDetailsFragment fragment;

    IssueActionPageReceiver(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the intent has no such extra, handleIssueAction receives -1.
        int actionPage = intent.getIntExtra("IssueDetailFragment.startIssueActionPage", -1);
        fragment.handleIssueAction(actionPage);
    }
}
