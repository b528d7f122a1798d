package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.interactor.PagedInteractor;
import com.ralsavia.paperlitsp.interactor.PagedLoadInteractor;

public final class PresenterProviderFactory implements b.a.a_2 {
  private final ViewModule module;

  private final e.a.a_2<PagedLoadInteractor> providerProvider;

  public PresenterProviderFactory(
      ViewModule module, e.a.a_2<PagedLoadInteractor> providerProvider) {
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

  public PagedInteractor get() {
    // The PagedLoadInteractor is fetched on every get() and returned as the PagedInteractor; a
    // null becomes an exception.
    PagedInteractor provided = module.bindPagedInteractor(providerProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<PagedInteractor> create(
      ViewModule module, e.a.a_2<PagedLoadInteractor> providerProvider) {
    return new PresenterProviderFactory(module, providerProvider);
  }
}
