package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.interactor.ListInteractor;
import com.ralsavia.paperlitsp.interactor.ListLoadInteractor;

public final class ViewModelProviderFactory implements b.a.a_2 {
  private final ViewModule module;

  private final e.a.a_2<ListLoadInteractor> providerProvider;

  public ViewModelProviderFactory(
      ViewModule module, e.a.a_2<ListLoadInteractor> providerProvider) {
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

  public ListInteractor get() {
    // The ListLoadInteractor is fetched on every get() and returned as the ListInteractor; a null
    // becomes an exception.
    ListInteractor provided = module.bindListInteractor(providerProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<ListInteractor> create(
      ViewModule module, e.a.a_2<ListLoadInteractor> providerProvider) {
    return new ViewModelProviderFactory(module, providerProvider);
  }
}
