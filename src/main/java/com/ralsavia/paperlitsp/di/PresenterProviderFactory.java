/*
 * Dagger factory for PagedInteractor. Each get() pulls a PagedLoadInteractor from the injected
 * provider and hands it to ViewModule.bindPagedInteractor, whose result is returned.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.PagedInteractor;
import com.ralsavia.paperlitsp.interactor.PagedLoadInteractor;

public final class PresenterProviderFactory implements dagger.internal.Factory<PagedInteractor> {
  private final ViewModule module;

  private final javax.inject.Provider<PagedLoadInteractor> providerProvider;

  public PresenterProviderFactory(
      ViewModule module, javax.inject.Provider<PagedLoadInteractor> providerProvider) {
    // The null checks are assert statements and run only when assertions are enabled; without them
    // a null module fails at the first get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public PagedInteractor get() {
    PagedInteractor provided = module.bindPagedInteractor(providerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<PagedInteractor> create(
      ViewModule module, javax.inject.Provider<PagedLoadInteractor> providerProvider) {
    return new PresenterProviderFactory(module, providerProvider);
  }
}
