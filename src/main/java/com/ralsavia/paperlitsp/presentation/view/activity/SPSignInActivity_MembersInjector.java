/*
 * Fills an SPSignInActivity's injected fields: the base injector first sets BaseConfigActivity's
 * fields, then presenter is taken from its provider. A null instance throws NullPointerException.
 * The constructor asserts that both dependencies are non-null, but only when assertions are
 * enabled. create is a plain factory for the same object.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.paperlitsp.presentation.presenter.SocialLoginPresenter;

public final class SPSignInActivity_MembersInjector implements MembersInjector<SPSignInActivity> {
  private final MembersInjector<BaseConfigActivity> baseInjector;
  private final Provider<SocialLoginPresenter> presenterProvider;

  public SPSignInActivity_MembersInjector(MembersInjector<BaseConfigActivity> baseInjector,
      Provider<SocialLoginPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SPSignInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // get() runs again on every injection, so each injectMembers call replaces presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SPSignInActivity> create(
      MembersInjector<BaseConfigActivity> baseInjector,
      Provider<SocialLoginPresenter> presenterProvider) {
      return new SPSignInActivity_MembersInjector(baseInjector, presenterProvider);
  }

}
