package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.interactor.CatalogPresenterImpl;

public final class HelperProviderFactory implements b.a.a_2 {
  private final ViewModule module;

  private final e.a.a_2<CatalogPresenterImpl> providerProvider;

  public HelperProviderFactory(
      ViewModule module, e.a.a_2<CatalogPresenterImpl> providerProvider) {
    // Checked only with assertions enabled; otherwise a null argument fails on the first get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public CatalogPresenter get() {
    // The CatalogPresenterImpl is fetched on every get() and returned as the CatalogPresenter; a
    // null becomes an exception.
    CatalogPresenter provided = module.bindCatalogPresenter(providerProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<CatalogPresenter> create(
      ViewModule module, e.a.a_2<CatalogPresenterImpl> providerProvider) {
    return new HelperProviderFactory(module, providerProvider);
  }
}
