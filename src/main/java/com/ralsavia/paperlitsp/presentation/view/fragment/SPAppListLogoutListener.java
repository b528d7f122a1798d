/*
 * Debounced click handler that triggers the SPAppListFragment's performLogout;
 * DebouncingOnClickListener drops rapid repeat taps.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SPAppListLogoutListener extends DebouncingOnClickListener {
  final SPAppListFragment$$ViewInjector viewInjector;
  final SPAppListFragment fragment;

  SPAppListLogoutListener(SPAppListFragment$$ViewInjector injector, SPAppListFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Ignores the clicked view and delegates entirely to the fragment.
    this.fragment.performLogout();
  }
}
