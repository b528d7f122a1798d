package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the Ralsavia sign-in button; repeat taps in a burst call the handler once.
 */
class SPLoginRalsaviaClickListener extends DebouncingOnClickListener {
  final SPLoginFragment$$ViewInjector viewInjector;
  final SPLoginFragment fragment;

  SPLoginRalsaviaClickListener(SPLoginFragment$$ViewInjector injector, SPLoginFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onRalsaviaLoginButtonPressed();
  }
}
