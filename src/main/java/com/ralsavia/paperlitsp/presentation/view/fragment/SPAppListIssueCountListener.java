/*
 * Requests more bundles when the list asks for them, passing the number already loaded.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.view.adapter.OnLoadMoreListener;
import com.ralsavia.reader.bundles.BundleCatalog;

class SPAppListIssueCountListener implements OnLoadMoreListener {
  final BundleCatalog issueData;
  final SPAppListFragment fragment;

  SPAppListIssueCountListener(SPAppListFragment fragment, BundleCatalog issueData) {
    this.fragment = fragment;
    this.issueData = issueData;
  }

  @Override
  public void onLoadMore() {
    // The adapter is put into its loading state before the request; for example, 20 bundles held
    // gives load(20).
    this.fragment.adapter.startLoading();
    this.fragment.presenter.load(this.issueData.getBundles().getBundles().size());
  }
}
