/*
 * Forwards a page selection in the pager to the fragment's feed presenter, using the page position
 * as the feed index. The selection is ignored while the fragment has no presenter.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;

public class FeedPagerController {

    FeedFragment feedFragment;

    public FeedPagerController(FeedFragment fragment) {
        feedFragment = fragment;
    }

    public void onPageSelected(int position) {
        FeedPresenter presenter = feedFragment.getPresenter();
        if (presenter != null) {
            presenter.onFeedSelected(position);
        }
    }
}
