/*
 * Debounced click handler for the profile logout button. Each click that passes the base class's
 * filter for rapid repeats calls onProfileLogoutButtonPressed on the SSOProfileFragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import butterknife.internal.DebouncingOnClickListener;

class SSOProfileLogoutClickListener extends DebouncingOnClickListener {
  final SSOProfileFragment$$ViewInjector injector;
  final SSOProfileFragment fragment;

  SSOProfileLogoutClickListener(SSOProfileFragment$$ViewInjector injector, SSOProfileFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(android.view.View view) {
    fragment.onProfileLogoutButtonPressed();
  }
}
