/*
 * Click handler tied to one BundleInfo that forwards each click to the listener field of the given
 * ApplicationListAdapter.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import com.ralsavia.reader.bundles.BundleInfo;

class ApplicationItemClickListener implements View.OnClickListener {
  final ApplicationListAdapter adapter;
  final BundleInfo item;

  ApplicationItemClickListener(ApplicationListAdapter adapter, BundleInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    // The clicked View itself is not used; the item captured at construction is what gets
    // reported.
    adapter.listener.onApplicationSelected(item);
  }
}
