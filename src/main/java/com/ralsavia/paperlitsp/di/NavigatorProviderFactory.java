/*
 * Dagger factory for PublicationPresenter that builds it from a FileReadInteractor. get() takes
 * the interactor from the injected provider and passes it to ViewModule.bindPublicationPresenter,
 * returning that method's result.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.FileReadInteractor;
import com.ralsavia.paperlitsp.interactor.PublicationPresenter;

public final class NavigatorProviderFactory implements dagger.internal.Factory<PublicationPresenter> {
  private final ViewModule module;

  private final javax.inject.Provider<FileReadInteractor> providerProvider;

  public NavigatorProviderFactory(
      ViewModule module, javax.inject.Provider<FileReadInteractor> providerProvider) {
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public PublicationPresenter get() {
    PublicationPresenter provided = module.bindPublicationPresenter(providerProvider.get());
    // Null results are rejected here with a NullPointerException, so the injection site never
    // receives a null PublicationPresenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<PublicationPresenter> create(
      ViewModule module, javax.inject.Provider<FileReadInteractor> providerProvider) {
    return new NavigatorProviderFactory(module, providerProvider);
  }
}
