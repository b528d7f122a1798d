/*
 * Injects a PublicationSelectionFragment for Dagger: BaseRetainedFragment's injector runs first,
 * then presenter and themer are taken from their providers. The injector is built through the
 * static create method and reuses its providers for every fragment it injects.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.DocumentPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PublicationSelectionFragmentMembersInjector implements MembersInjector<PublicationSelectionFragment> {
  private final MembersInjector<BaseRetainedFragment> parentInjector;
  private final Provider<DocumentPresenter> presenterProvider;
  private final Provider<ThemeManager> themerProvider;

  public PublicationSelectionFragmentMembersInjector(MembersInjector<BaseRetainedFragment> parentInjector, Provider<DocumentPresenter> presenterProvider, Provider<ThemeManager> themerProvider) {
    // These asserts fire only with assertions enabled; without them a null provider fails later at
    // get().
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert themerProvider != null;
    this.themerProvider = themerProvider;
  }

  @Override
  public void injectMembers(PublicationSelectionFragment instance) {
    // Nothing is injected for a null fragment, because the exception is thrown first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields come first, so inherited members are ready before this class's own.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.themer = themerProvider.get();
  }

  public static MembersInjector<PublicationSelectionFragment> create(MembersInjector<BaseRetainedFragment> parentInjector, Provider<DocumentPresenter> presenterProvider, Provider<ThemeManager> themerProvider) {
    return new PublicationSelectionFragmentMembersInjector(parentInjector, presenterProvider, themerProvider);
  }
}
