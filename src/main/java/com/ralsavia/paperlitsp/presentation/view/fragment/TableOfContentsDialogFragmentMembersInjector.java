/*
 * Injects a TableOfContentsDialogFragment. superInjector handles the DialogFragment part, then
 * tocPresenter and themeManager are set from their providers. Unlike the other fragment injectors
 * here, its parent is the support DialogFragment, not BaseRetainedFragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.IssuePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TableOfContentsDialogFragmentMembersInjector implements MembersInjector<TableOfContentsDialogFragment> {
  private final MembersInjector<android.support.v4.app.DialogFragment> superInjector;
  private final Provider<IssuePresenter> tocPresenterProvider;
  private final Provider<ThemeManager> themeManagerProvider;

  /**
   * With assertions disabled, which is the Java default, the asserts do nothing and null arguments
   * are stored as given.
   */
  public TableOfContentsDialogFragmentMembersInjector(MembersInjector<android.support.v4.app.DialogFragment> superInjector, Provider<IssuePresenter> tocPresenterProvider, Provider<ThemeManager> themeManagerProvider) {{
    assert superInjector != null;
    this.superInjector = superInjector;
    assert tocPresenterProvider != null;
    this.tocPresenterProvider = tocPresenterProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;

  }}

  @Override
  public void injectMembers(TableOfContentsDialogFragment instance) {
    // Null is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are set first, then this class's two fields. Each call asks both providers
    // again.
    superInjector.injectMembers(instance);
    instance.tocPresenter = tocPresenterProvider.get();
    instance.themeManager = themeManagerProvider.get();
  }

  public static MembersInjector<TableOfContentsDialogFragment> create(MembersInjector<android.support.v4.app.DialogFragment> superInjector, Provider<IssuePresenter> tocPresenterProvider, Provider<ThemeManager> themeManagerProvider) {
    return new TableOfContentsDialogFragmentMembersInjector(superInjector, tocPresenterProvider, themeManagerProvider);
  }
}
