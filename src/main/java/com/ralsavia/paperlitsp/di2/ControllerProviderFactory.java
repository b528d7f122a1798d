package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.interactor.IssuesPresenter;
import com.ralsavia.paperlitsp.interactor.IssuesPresenterImpl;

public final class ControllerProviderFactory implements b.a.a_2 {
  private final ViewModule module;

  private final e.a.a_2<IssuesPresenterImpl> providerProvider;

  public ControllerProviderFactory(
      ViewModule module, e.a.a_2<IssuesPresenterImpl> providerProvider) {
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

  public IssuesPresenter get() {
    // The IssuesPresenterImpl is fetched on every get() and returned as the IssuesPresenter; a
    // null becomes an exception.
    IssuesPresenter provided = module.bindIssuesPresenter(providerProvider.b());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<IssuesPresenter> create(
      ViewModule module, e.a.a_2<IssuesPresenterImpl> providerProvider) {
    return new ControllerProviderFactory(module, providerProvider);
  }
}
