/*
 * Passes an application chosen in the app list adapter to the fragment's launchApplication, with
 * no checks of its own.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.view.adapter.AppListItemListener;
import com.ralsavia.reader.bundles.BundleInfo;

class SPAppListSelectionForwarder implements AppListItemListener {
  final SPAppListFragment fragment;

  SPAppListSelectionForwarder(SPAppListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onApplicationSelected(BundleInfo bundle) {
    // A null bundle is passed through unchanged.
    this.fragment.launchApplication(bundle);
  }
}
