/*
 * Binds sponsorContainer to the layout view with that id, failing if the layout lacks it, and
 * casts it to the field's LinearLayout type. reset sets the field back to null.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class SPSplashScreenActivity$$ViewInjector<T extends SPSplashScreenActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_splash_screen_sponsor_container, "field 'sponsorContainer'");
    target.sponsorContainer = finder.castView(view, R.id.sp_splash_screen_sponsor_container, "field 'sponsorContainer'");
  }

  @Override public void reset(T target) {
    target.sponsorContainer = null;
  }
}
