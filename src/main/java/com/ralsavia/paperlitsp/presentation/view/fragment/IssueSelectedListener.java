/*
 * Adapter callback that passes a selected IssueDetails to PreferencesFragment.publishIssueDetails,
 * which broadcasts it locally.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.view.adapter.OnFeedItemSelectedListener;

class IssueSelectedListener implements OnFeedItemSelectedListener {
    final PreferencesFragment fragment;

    IssueSelectedListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(IssueDetails item) {
        fragment.publishIssueDetails(item);
    }
}
