/*
 * Fills FeedFragment's injected fields. injectMembers first runs the BaseRetainedFragment injector
 * for the inherited fields, then sets presenter from a fresh presenterProvider.get() call. create
 * builds the same object as the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import dagger.MembersInjector;
import com.ralsavia.paperlitsp.presentation.view.FeedPresenter;
import javax.inject.Provider;

public final class FeedFragmentMembersInjector implements MembersInjector<FeedFragment> {
  private final MembersInjector<BaseRetainedFragment> baseInjector;

  private final Provider<FeedPresenter> presenterProvider;

  public FeedFragmentMembersInjector(MembersInjector<BaseRetainedFragment> baseInjector,
      Provider<FeedPresenter> presenterProvider) {
    // These assert checks run only when assertions are enabled; otherwise null arguments are
    // accepted here.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields are injected first, then this subclass's presenter.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FeedFragment> create(
      MembersInjector<BaseRetainedFragment> baseInjector,
      Provider<FeedPresenter> presenterProvider) {
    return new FeedFragmentMembersInjector(baseInjector, presenterProvider);
  }
}
