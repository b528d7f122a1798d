/*
 * Loads the next page when the feed list hits its end. The listener detaches itself to stop repeat
 * triggers and shows a loading row, then passes the current feed count to loadPage, e.g. 20 feeds
 * gives loadPage(20).
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.view.adapter.OnLoadMoreListener;

class FeedFragmentRefreshListener implements OnLoadMoreListener {
  final FeedFragment fragment;

  FeedFragmentRefreshListener(FeedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    fragment.adapter.setLoadMoreListener((OnLoadMoreListener) null);
    fragment.adapter.startLoading();
    fragment.presenter.loadPage(fragment.feeds.size());
  }
}
