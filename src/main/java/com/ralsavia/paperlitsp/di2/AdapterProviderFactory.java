package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenterImpl;

public final class AdapterProviderFactory implements b.a.a_2 {
  private final ViewModule module;

  private final e.a.a_2<SubscriptionPresenterImpl> providerProvider;

  public AdapterProviderFactory(
      ViewModule module, e.a.a_2<SubscriptionPresenterImpl> providerProvider) {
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

  public SubscriptionPresenter get() {
    // The SubscriptionPresenterImpl is fetched on every get() and returned as the
    // SubscriptionPresenter; a null becomes an exception.
    SubscriptionPresenter provided = module.bindSubscriptionPresenter(providerProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<SubscriptionPresenter> create(
      ViewModule module, e.a.a_2<SubscriptionPresenterImpl> providerProvider) {
    return new AdapterProviderFactory(module, providerProvider);
  }
}
