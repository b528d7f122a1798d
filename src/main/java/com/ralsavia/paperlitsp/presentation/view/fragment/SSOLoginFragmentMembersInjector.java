/*
 * Fills the injected fields of an SSOLoginFragment. The BaseRetainedFragment fields go through
 * superInjector first, then presenter and loginConfig are taken from their providers. The static
 * create method returns an instance built by the same constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.presentation.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SSOLoginFragmentMembersInjector implements MembersInjector<SSOLoginFragment> {
  private final MembersInjector<BaseRetainedFragment> superInjector;
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<AppConfiguration> loginConfigProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Otherwise a null provider is stored
   * and fails later, when injectMembers calls get on it.
   */
  public SSOLoginFragmentMembersInjector(MembersInjector<BaseRetainedFragment> superInjector, Provider<LoginPresenter> presenterProvider, Provider<AppConfiguration> loginConfigProvider) {{
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert loginConfigProvider != null;
    this.loginConfigProvider = loginConfigProvider;

  }}

  @Override
  public void injectMembers(SSOLoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are set before this class's own, so one call fills the whole chain up to
    // BaseRetainedFragment. Each call asks the providers again.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.loginConfig = loginConfigProvider.get();
  }

  public static MembersInjector<SSOLoginFragment> create(MembersInjector<BaseRetainedFragment> superInjector, Provider<LoginPresenter> presenterProvider, Provider<AppConfiguration> loginConfigProvider) {
    return new SSOLoginFragmentMembersInjector(superInjector, presenterProvider, loginConfigProvider);
  }
}
