/*
 * Broadcast receiver for a single issue. When the intent's issue and publication ids both match
 * the details fragment's, it switches the read button to the download label and sets the
 * fragment's availability status to 1, copying that status onto the price view's tag.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralsavia.android.manchestercity.R;

class IssueDownloadedReceiver extends BroadcastReceiver {
    final IssueDetailsFragment fragment;

    IssueDownloadedReceiver(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null for an intent that carries no extras, and in that case the next
        // line throws.
        Bundle b = intent.getExtras();
        String incomingIssueId = b.getString("issueId");
        String incomingPublicationId = b.getString("pubblicationId");

        // TextUtils.equals treats two nulls as equal, so a broadcast missing both ids matches a
        // fragment whose two ids are also null. A broadcast for a different issue of the same
        // publication changes nothing.
        if (TextUtils.equals(incomingIssueId, fragment.issueId) &&
                TextUtils.equals(incomingPublicationId, fragment.publicationId)) {
            fragment.readButtonView.setText(R.string.download);
            fragment.availabilityStatus = 1;
            fragment.issuePriceTextView.setTag(fragment.availabilityStatus);
        }
    }
}
