/*
 * Broadcast receiver for a single issue. When the intent's issue and publication ids both match
 * the details fragment's, it sets the read button to the read-issue label and the availability
 * status to 2, copying that status onto the price view's tag.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavia.android.manchestercity.R;

class IssueReadyReceiver extends BroadcastReceiver {
    final IssueDetailsFragment fragment;

    IssueReadyReceiver(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String incomingIssueId = b.getString("issueId");
        String incomingPublicationId = b.getString("pubblicationId");

        // Both ids must match, and two nulls count as equal. A broadcast for another issue of the
        // same publication leaves the fragment unchanged.
        if (TextUtils.equals(incomingIssueId, fragment.issueId) &&
                TextUtils.equals(incomingPublicationId, fragment.publicationId)) {
            fragment.readButtonView.setText(R.string.read_issue_button_text);
            fragment.availabilityStatus = 2;
            // The tag holds the boxed status, so code that reads the price view's tag sees 2 after
            // this update.
            fragment.issuePriceTextView.setTag(fragment.availabilityStatus);
        }
    }
}
