/*
 * Supplies a SubscriptionPresenter to the Dagger graph. Each get() pulls a
 * SubscriptionPresenterImpl from the injected provider, hands it to
 * ViewModule.bindSubscriptionPresenter and returns whatever that method returns. The static create
 * method builds an instance from the same two inputs.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenterImpl;

public final class AdapterProviderFactory implements dagger.internal.Factory<SubscriptionPresenter> {
  private final ViewModule module;

  private final javax.inject.Provider<SubscriptionPresenterImpl> providerProvider;

  public AdapterProviderFactory(
      ViewModule module, javax.inject.Provider<SubscriptionPresenterImpl> providerProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, in get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public SubscriptionPresenter get() {
    SubscriptionPresenter provided = module.bindSubscriptionPresenter(providerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<SubscriptionPresenter> create(
      ViewModule module, javax.inject.Provider<SubscriptionPresenterImpl> providerProvider) {
    return new AdapterProviderFactory(module, providerProvider);
  }
}
