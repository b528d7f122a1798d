package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the SSO Ralsavia sign-in button; repeat taps in a burst call it once.
 */
class SSOLoginRalsaviaClickListener extends DebouncingOnClickListener {
  final SSOLoginFragment$$ViewInjector viewInjector;
  final SSOLoginFragment fragment;

  SSOLoginRalsaviaClickListener(SSOLoginFragment$$ViewInjector injector, SSOLoginFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onRalsaviaLoginButtonPressed();
  }
}
