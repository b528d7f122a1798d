package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.IssuePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects superInjector's members first, then sets tocPresenter and themeManager.
 */
public final class TableOfContentsDialogFragmentMembersInjector implements MembersInjector<TableOfContentsDialogFragment> {
  private final MembersInjector<android.support.v4.app.DialogFragment> superInjector;
  private final Provider<IssuePresenter> presenterProvider;
  private final Provider<ThemeManager> dataProvider;

  /**
   * The asserts are checked only when Java assertions are enabled.
   */
  public TableOfContentsDialogFragmentMembersInjector(MembersInjector<android.support.v4.app.DialogFragment> superInjector, Provider<IssuePresenter> presenterProvider, Provider<ThemeManager> dataProvider) {{
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;

  }}

  @Override
  public void injectMembers(TableOfContentsDialogFragment instance) {
    // A null instance fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.tocPresenter = presenterProvider.get();
    instance.themeManager = dataProvider.get();
  }

  public static MembersInjector<TableOfContentsDialogFragment> create(MembersInjector<android.support.v4.app.DialogFragment> superInjector, Provider<IssuePresenter> presenterProvider, Provider<ThemeManager> dataProvider) {
    return new TableOfContentsDialogFragmentMembersInjector(superInjector, presenterProvider, dataProvider);
  }
}
