/*
 * Injects SSOFragment for Dagger: the BaseRetainedFragment injector runs first, then tabsProvider
 * and presenter are set from their providers. create is the static factory, and every
 * injectMembers call asks the providers again, so whether objects are shared follows the
 * providers' scopes.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SSOFragmentMembersInjector implements MembersInjector<SSOFragment> {
  private final MembersInjector<BaseRetainedFragment> parentInjector;
  private final Provider<ButtonStyleHelper> tabsProviderProvider;
  private final Provider<AppAccountReceiverController> presenterProvider;

  public SSOFragmentMembersInjector(MembersInjector<BaseRetainedFragment> parentInjector, Provider<ButtonStyleHelper> tabsProviderProvider, Provider<AppAccountReceiverController> presenterProvider) {
    // These null checks are asserts, active only when assertions are enabled; otherwise a null
    // provider fails at injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert tabsProviderProvider != null;
    this.tabsProviderProvider = tabsProviderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SSOFragment instance) {
    // A null fragment throws before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled before this class's own, so inherited members are ready first.
    parentInjector.injectMembers(instance);
    // tabsProvider receives the ButtonStyleHelper from tabsProviderProvider; the order of these two
    // assignments does not matter.
    instance.tabsProvider = tabsProviderProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SSOFragment> create(MembersInjector<BaseRetainedFragment> parentInjector, Provider<ButtonStyleHelper> tabsProviderProvider, Provider<AppAccountReceiverController> presenterProvider) {
    return new SSOFragmentMembersInjector(parentInjector, tabsProviderProvider, presenterProvider);
  }
}
