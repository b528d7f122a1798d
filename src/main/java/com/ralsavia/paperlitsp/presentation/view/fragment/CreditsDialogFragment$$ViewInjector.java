package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class CreditsDialogFragment$$ViewInjector<T extends CreditsDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_credits_image_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.fragment_credits_image_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.fragment_credits_text_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.fragment_credits_text_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.fragment_credits_text_copyright, "field 'tvCopyright'");
    target.tvCopyright = finder.castView(view, R.id.fragment_credits_text_copyright, "field 'tvCopyright'");
    // The container is kept as a plain View because the fragment only changes its visibility.
    view = finder.findRequiredView(source, R.id.fragment_credits_privacy_policy_container, "field 'vPrivacyPolicyContainer'");
    target.vPrivacyPolicyContainer = view;
    view = finder.findRequiredView(source, R.id.fragment_credits_privacy_policy_open_button, "method 'openPrivacyPolicy'");
    view.setOnClickListener(
      new PrivacyPolicyClickListener(this, target)
    );
  }

  @Override public void reset(T target) {
    target.ivLogo = null;
    target.tvVersion = null;
    target.tvCopyright = null;
    target.vPrivacyPolicyContainer = null;
  }
}
