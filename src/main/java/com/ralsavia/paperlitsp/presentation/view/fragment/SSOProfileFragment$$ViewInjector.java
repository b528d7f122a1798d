/*
 * Binds the profile layout's five views to SSOProfileFragment's fields and routes clicks on the
 * subscriptions and logout buttons to the fragment's handlers through debounced listeners. inject
 * resolves each id in source and fails if one is missing; reset nulls the same fields after the
 * view is destroyed.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavia.android.manchestercity.R;

public class SSOProfileFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.SSOProfileFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        target.profileThumb = finder.castView(finder.findRequiredView(source, R.id.profile_thumb, "field 'profileThumb'"), R.id.profile_thumb, "field 'profileThumb'");
        target.profileName = finder.castView(finder.findRequiredView(source, R.id.profile_name, "field 'profileName'"), R.id.profile_name, "field 'profileName'");
        target.profileEmail = finder.castView(finder.findRequiredView(source, R.id.profile_email, "field 'profileEmail'"), R.id.profile_email, "field 'profileEmail'");
        // Looked up once into a local so the same view becomes the profileSubscriptions field and
        // the click source for onProfileSubscriptionsButtonPressed.
        view = finder.findRequiredView(source, R.id.profile_subscriptions, "field 'profileSubscriptions' and method 'onProfileSubscriptionsButtonPressed'");
        target.profileSubscriptions = finder.castView(view, R.id.profile_subscriptions, "field 'profileSubscriptions'");
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // opens the subscriptions screen once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onProfileSubscriptionsButtonPressed();
            }
          });
        view = finder.findRequiredView(source, R.id.profile_logout, "field 'profileLogout' and method 'onProfileLogoutButtonPressed'");
        target.profileLogout = finder.castView(view, R.id.profile_logout, "field 'profileLogout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onProfileLogoutButtonPressed();
            }
          });
      }

  /**
   * Called through ButterKnife.reset from onDestroyView; the fields stay null until the next
   * inject.
   */
  @Override
  public void reset(T target) {
    target.profileThumb = null;
    target.profileName = null;
    target.profileEmail = null;
    target.profileSubscriptions = null;
    target.profileLogout = null;
  }
}
