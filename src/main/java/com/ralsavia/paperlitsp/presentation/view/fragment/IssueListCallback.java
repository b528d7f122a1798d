/*
 * Load-more callback for the issue list. It detaches itself from the adapter so that no second
 * request starts while one is pending, shows the adapter's loading state, and asks the presenter
 * for the next page.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.view.adapter.OnLoadMoreListener;

import java.util.List;

class IssueListCallback implements OnLoadMoreListener {
    final MainPublicationIssueSelectionFragment fragment;
    final List issues;

    IssueListCallback(MainPublicationIssueSelectionFragment fragment, List issues) {
        this.fragment = fragment;
        this.issues = issues;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.setLoadMoreListener(null);
        fragment.adapter.startLoading();
        // The list is held by reference, so its size is read at call time. With 20 issues held,
        // loadPage(20) is called.
        fragment.presenter.loadPage(issues.size());
    }
}
