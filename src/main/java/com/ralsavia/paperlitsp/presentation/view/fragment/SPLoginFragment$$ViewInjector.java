/*
 * Binds the email and password fields and the sign-in button of an SPLoginFragment layout. It also
 * attaches click listeners to both sign-in buttons, and reset nulls the three stored fields.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;

public class SPLoginFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.SPLoginFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    // Both text fields are required, and a missing one makes findRequiredView throw.
    target.emailEditText = finder.castView((View) finder.findRequiredView(source, R.id.login_layout_edittext_email, "field 'emailEditText'"), R.id.login_layout_edittext_email, "field 'emailEditText'");
    target.pswEditText = finder.castView((View) finder.findRequiredView(source, R.id.login_layout_edittext_psw, "field 'pswEditText'"), R.id.login_layout_edittext_psw, "field 'pswEditText'");
    View view;
    // A single lookup serves both the ppSignInButton field and its click listener, which is why
    // the error text names both.
    view = (View) finder.findRequiredView(source, R.id.ralsavia_sign_in_button, "field 'ppSignInButton' and method 'onRalsaviaLoginButtonPressed'");
    target.ppSignInButton = finder.castView(view, R.id.ralsavia_sign_in_button, "field 'ppSignInButton'");
    view.setOnClickListener(new SPLoginRalsaviaClickListener(this, target));
    // The second sign-in button is required too, but it only gets a listener and is never stored.
    view = (View) finder.findRequiredView(source, R.id.plus_sign_in_button, "method 'onGooglePlusLoginButtonPressed'");
    view.setOnClickListener(new SPLoginGooglePlusClickListener(this, target));
  }

  @Override
  public void reset(T target) {
    // Clears the three stored fields. Listeners already set on the views are not removed here.
    target.emailEditText = null;
    target.pswEditText = null;
    target.ppSignInButton = null;
  }
}
