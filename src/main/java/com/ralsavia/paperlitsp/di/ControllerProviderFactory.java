/*
 * Dagger factory for IssuesPresenter. get() takes an IssuesPresenterImpl from the injected
 * provider, passes it to ViewModule.bindIssuesPresenter and returns the result. Nothing is cached
 * here, so every get() repeats both calls.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.IssuesPresenter;
import com.ralsavia.paperlitsp.interactor.IssuesPresenterImpl;

public final class ControllerProviderFactory implements dagger.internal.Factory<IssuesPresenter> {
  private final ViewModule module;

  private final javax.inject.Provider<IssuesPresenterImpl> providerProvider;

  public ControllerProviderFactory(
      ViewModule module, javax.inject.Provider<IssuesPresenterImpl> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public IssuesPresenter get() {
    IssuesPresenter provided = module.bindIssuesPresenter(providerProvider.get());
    // A null from the module method is turned into a NullPointerException here instead of being
    // handed to the injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<IssuesPresenter> create(
      ViewModule module, javax.inject.Provider<IssuesPresenterImpl> providerProvider) {
    return new ControllerProviderFactory(module, providerProvider);
  }
}
