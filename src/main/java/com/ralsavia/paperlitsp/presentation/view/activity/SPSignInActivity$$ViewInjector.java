/*
 * Binds loadingSpinner to its layout view, failing if the layout lacks it, and attaches a click
 * listener that routes clicks to onSpinnerClicked. reset clears the field.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class SPSignInActivity$$ViewInjector<T extends SPSignInActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_in_activity_loading_spinner, "field 'loadingSpinner' and method 'onSpinnerClicked'");
    target.loadingSpinner = finder.castView(view, R.id.sign_in_activity_loading_spinner, "field 'loadingSpinner'");
    // The listener makes the spinner clickable, so taps on it are consumed instead of reaching the
    // views beneath.
    view.setOnClickListener(new SpinnerClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.loadingSpinner = null;
  }
}
