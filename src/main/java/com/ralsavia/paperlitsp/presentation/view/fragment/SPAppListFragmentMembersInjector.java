/*
 * Injects SPAppListFragment for Dagger by running the BaseRetainedFragment injector and then
 * setting presenter from its provider; create is its static factory.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.presenter.AccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SPAppListFragmentMembersInjector implements MembersInjector<SPAppListFragment> {
  private final MembersInjector<BaseRetainedFragment> parentInjector;
  private final Provider<AccountPresenter> presenterProvider;

  public SPAppListFragmentMembersInjector(MembersInjector<BaseRetainedFragment> parentInjector, Provider<AccountPresenter> presenterProvider) {
    // These null checks depend on assertions being enabled at runtime.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SPAppListFragment instance) {
    // Null fragments are rejected before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Each call asks the provider again, so whether the presenter is shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SPAppListFragment> create(MembersInjector<BaseRetainedFragment> parentInjector, Provider<AccountPresenter> presenterProvider) {
    return new SPAppListFragmentMembersInjector(parentInjector, presenterProvider);
  }
}
