/*
 * Dagger factory for ListInteractor. get() obtains a ListLoadInteractor from the injected
 * provider, passes it to ViewModule.bindListInteractor and returns the result, repeating both
 * calls on every get().
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.ListInteractor;
import com.ralsavia.paperlitsp.interactor.ListLoadInteractor;

public final class ViewModelProviderFactory implements dagger.internal.Factory<ListInteractor> {
  private final ViewModule module;

  private final javax.inject.Provider<ListLoadInteractor> providerProvider;

  public ViewModelProviderFactory(
      ViewModule module, javax.inject.Provider<ListLoadInteractor> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public ListInteractor get() {
    ListInteractor provided = module.bindListInteractor(providerProvider.get());
    // A null from the module method ends here as a NullPointerException, so a ListInteractor
    // injection never receives null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ListInteractor> create(
      ViewModule module, javax.inject.Provider<ListLoadInteractor> providerProvider) {
    return new ViewModelProviderFactory(module, providerProvider);
  }
}
