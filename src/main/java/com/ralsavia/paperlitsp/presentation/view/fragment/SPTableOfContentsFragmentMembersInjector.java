/*
 * Injects SPTableOfContentsDialogFragment for Dagger: the DialogFragment parent injector runs
 * first, then presenter and themeManager come from their providers. Instances are built through
 * the static create method, and the providers are queried again on every injection.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.IssuePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SPTableOfContentsFragmentMembersInjector implements MembersInjector<SPTableOfContentsDialogFragment> {
  private final MembersInjector<android.support.v4.app.DialogFragment> parentInjector;
  private final Provider<IssuePresenter> presenterProvider;
  private final Provider<ThemeManager> themeManagerProvider;

  public SPTableOfContentsFragmentMembersInjector(MembersInjector<android.support.v4.app.DialogFragment> parentInjector, Provider<IssuePresenter> presenterProvider, Provider<ThemeManager> themeManagerProvider) {
    // These asserts check anything only when assertions are enabled; otherwise a null provider
    // fails on first injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(SPTableOfContentsDialogFragment instance) {
    // A null fragment throws before the parent injector or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent first, so inherited fields exist before presenter and themeManager are set.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.themeManager = themeManagerProvider.get();
  }

  public static MembersInjector<SPTableOfContentsDialogFragment> create(MembersInjector<android.support.v4.app.DialogFragment> parentInjector, Provider<IssuePresenter> presenterProvider, Provider<ThemeManager> themeManagerProvider) {
    return new SPTableOfContentsFragmentMembersInjector(parentInjector, presenterProvider, themeManagerProvider);
  }
}
