/*
 * Binds the app list RecyclerView and the empty-list message of an SPAppListFragment layout. It
 * also attaches the logout click listener. All three views are required.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;

public class SPAppListFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.SPAppListFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    // Both views are required: a layout missing either one makes findRequiredView throw.
    target.appListRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_app_list_view, "field 'appListRecyclerView'"), R.id.fragment_app_list_view, "field 'appListRecyclerView'");
    target.noAppsAvailableTextView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_no_apps_available_message, "field 'noAppsAvailableTextView'"), R.id.fragment_no_apps_available_message, "field 'noAppsAvailableTextView'");
    View view;
    // The logout icon is looked up only to attach its click listener. It is not stored in a field.
    view = (View) finder.findRequiredView(source, R.id.fragment_app_list_header_logout_icon, "method 'performLogout'");
    view.setOnClickListener(new SPAppListLogoutListener(this, target));
  }

  @Override
  public void reset(T target) {
    // Only the two stored fields exist to clear, because the logout icon was never kept.
    target.appListRecyclerView = null;
    target.noAppsAvailableTextView = null;
  }
}
