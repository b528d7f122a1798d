/*
 * Debounced click handler for the Google Plus button on the SP login fragment; repeat taps in a
 * burst call the handler once.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SPLoginGooglePlusClickListener extends DebouncingOnClickListener {
  final SPLoginFragment$$ViewInjector viewInjector;
  final SPLoginFragment fragment;

  SPLoginGooglePlusClickListener(SPLoginFragment$$ViewInjector injector, SPLoginFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view argument is ignored.
    this.fragment.onGooglePlusLoginButtonPressed();
  }
}
