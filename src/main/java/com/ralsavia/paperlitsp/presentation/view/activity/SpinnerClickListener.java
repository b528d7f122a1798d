/*
 * Click listener on the sign-in spinner; it forwards each click that passes its debouncing base
 * class to SPSignInActivity.onSpinnerClicked, which ignores it.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpinnerClickListener extends DebouncingOnClickListener {
  final SPSignInActivity$$ViewInjector injector;
  final SPSignInActivity activity;

  SpinnerClickListener(SPSignInActivity$$ViewInjector injector, SPSignInActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onSpinnerClicked();
  }
}
