/*
 * Adapter selection callback that hands the chosen issue straight to the publication issue
 * selection fragment's selectIssue, with no filtering. A null issue is passed on as it is.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.view.adapter.OnFeedItemSelectedListener;

class IssueClickListener implements OnFeedItemSelectedListener {
    final MainPublicationIssueSelectionFragment fragment;

    IssueClickListener(MainPublicationIssueSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(IssueDetails issue) {
        fragment.selectIssue(issue);
    }
}
