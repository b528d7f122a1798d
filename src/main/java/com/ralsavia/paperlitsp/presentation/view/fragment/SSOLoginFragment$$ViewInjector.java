/*
 * Binds the login layout's views to the package-visible fields of SSOLoginFragment and wires two
 * buttons to its click handlers. inject finds each required view in source by id, casts it to the
 * field's type and assigns it. The sign-in and Google buttons also get listeners that call back
 * into the fragment. reset nulls the same seven fields, so it pairs with an earlier inject on the
 * same target.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavia.android.manchestercity.R;

public class SSOLoginFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.SSOLoginFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from source, so
        // every id here must exist in the inflated layout; castView then converts the view to the
        // field's declared type.
        target.emailEditText = finder.castView(finder.findRequiredView(source, R.id.login_layout_edittext_email, "field 'emailEditText'"), R.id.login_layout_edittext_email, "field 'emailEditText'");
        target.pswEditText = finder.castView(finder.findRequiredView(source, R.id.login_layout_edittext_psw, "field 'pswEditText'"), R.id.login_layout_edittext_psw, "field 'pswEditText'");
        // The view is held in a local because it becomes both the ppSignInButton field and the
        // click source; the Google button below follows the same pattern.
        view = finder.findRequiredView(source, R.id.ralsavia_sign_in_button, "field 'ppSignInButton' and method 'onRalsaviaLoginButtonPressed'");
        target.ppSignInButton = finder.castView(view, R.id.ralsavia_sign_in_button, "field 'ppSignInButton'");
        // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap reaches
        // onRalsaviaLoginButtonPressed only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onRalsaviaLoginButtonPressed();
            }
          });
        target.socialLogin = finder.castView(finder.findRequiredView(source, R.id.social_login, "field 'socialLogin'"), R.id.social_login, "field 'socialLogin'");
        target.customLogin = finder.castView(finder.findRequiredView(source, R.id.custom_login, "field 'customLogin'"), R.id.custom_login, "field 'customLogin'");
        target.dividerLogin = finder.castView(finder.findRequiredView(source, R.id.login_divider, "field 'dividerLogin'"), R.id.login_divider, "field 'dividerLogin'");
        view = finder.findRequiredView(source, R.id.plus_sign_in_button, "field 'googleButton' and method 'onGooglePlusLoginButtonPressed'");
        target.googleButton = finder.castView(view, R.id.plus_sign_in_button, "field 'googleButton'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onGooglePlusLoginButtonPressed();
            }
          });
      }

  @Override
  public void reset(T target) {
    target.emailEditText = null;
    target.pswEditText = null;
    target.ppSignInButton = null;
    target.socialLogin = null;
    target.customLogin = null;
    target.dividerLogin = null;
    target.googleButton = null;
  }
}
