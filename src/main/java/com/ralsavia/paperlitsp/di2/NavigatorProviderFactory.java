package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.interactor.FileReadInteractor;
import com.ralsavia.paperlitsp.interactor.PublicationPresenter;

public final class NavigatorProviderFactory implements b.a.a_2 {
  private final ViewModule module;

  private final e.a.a_2<FileReadInteractor> providerProvider;

  public NavigatorProviderFactory(
      ViewModule module, e.a.a_2<FileReadInteractor> providerProvider) {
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

  public PublicationPresenter get() {
    // The FileReadInteractor is fetched on every get() and returned as the PublicationPresenter; a
    // null becomes an exception.
    PublicationPresenter provided = module.bindPublicationPresenter(providerProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<PublicationPresenter> create(
      ViewModule module, e.a.a_2<FileReadInteractor> providerProvider) {
    return new NavigatorProviderFactory(module, providerProvider);
  }
}
