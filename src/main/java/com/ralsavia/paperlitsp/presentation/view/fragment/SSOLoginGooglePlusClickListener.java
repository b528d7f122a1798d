/*
 * Debounced click handler for the Google Plus button on SSOLoginFragment; repeat taps in a burst
 * call onGooglePlusLoginButtonPressed once.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SSOLoginGooglePlusClickListener extends DebouncingOnClickListener {
  final SSOLoginFragment$$ViewInjector viewInjector;
  final SSOLoginFragment fragment;

  SSOLoginGooglePlusClickListener(SSOLoginFragment$$ViewInjector injector, SSOLoginFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is ignored.
    this.fragment.onGooglePlusLoginButtonPressed();
  }
}
