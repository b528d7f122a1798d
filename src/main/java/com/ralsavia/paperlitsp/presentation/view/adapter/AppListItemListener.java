/*
 * Callback that receives the BundleInfo of the application the user picked from a list.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.reader.bundles.BundleInfo;

public interface AppListItemListener {

  public void onApplicationSelected(BundleInfo element);
}
