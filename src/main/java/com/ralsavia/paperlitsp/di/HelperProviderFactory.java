/*
 * Dagger factory for CatalogPresenter. Each get() obtains a CatalogPresenterImpl from the injected
 * provider, passes it through ViewModule.bindCatalogPresenter and returns that result; a null
 * result throws NullPointerException.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.interactor.CatalogPresenterImpl;

public final class HelperProviderFactory implements dagger.internal.Factory<CatalogPresenter> {
  private final ViewModule module;

  private final javax.inject.Provider<CatalogPresenterImpl> providerProvider;

  public HelperProviderFactory(
      ViewModule module, javax.inject.Provider<CatalogPresenterImpl> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public CatalogPresenter get() {
    // Nothing is cached here, so whether repeated get() calls share one presenter depends on the
    // injected provider and the module method.
    CatalogPresenter provided = module.bindCatalogPresenter(providerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<CatalogPresenter> create(
      ViewModule module, javax.inject.Provider<CatalogPresenterImpl> providerProvider) {
    return new HelperProviderFactory(module, providerProvider);
  }
}
