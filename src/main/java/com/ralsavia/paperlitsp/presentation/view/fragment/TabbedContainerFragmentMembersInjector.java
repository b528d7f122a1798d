/*
 * Sets up a TabbedContainerFragment. superInjector fills the TemplatedFragment chain, then
 * presenter, themeManager and templateSettings are taken from their providers in that order. The
 * constructor stores the four arguments, and create wraps that constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.IssueDetailPresenter;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabbedContainerFragmentMembersInjector implements MembersInjector<TabbedContainerFragment> {
  private final MembersInjector<TemplatedFragment> superInjector;
  private final Provider<IssueDetailPresenter> presenterProvider;
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<ButtonStyleHelper> templateSettingsProvider;

  /**
   * Assertions are off by default in Java, so normally nothing here checks for null. A null
   * provider would only throw when injectMembers calls get on it.
   */
  public TabbedContainerFragmentMembersInjector(MembersInjector<TemplatedFragment> superInjector, Provider<IssueDetailPresenter> presenterProvider, Provider<ThemeManager> themeManagerProvider, Provider<ButtonStyleHelper> templateSettingsProvider) {{
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert templateSettingsProvider != null;
    this.templateSettingsProvider = templateSettingsProvider;

  }}

  @Override
  public void injectMembers(TabbedContainerFragment instance) {
    // A null target throws NullPointerException at once, before superInjector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // TemplatedFragment extends BaseRetainedFragment, so the inherited fields up the chain are set
    // before this class's three.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.themeManager = themeManagerProvider.get();
    // templateSettings receives a ButtonStyleHelper, the same type that TabbedFragment.getTabTitle
    // takes.
    instance.templateSettings = templateSettingsProvider.get();
  }

  public static MembersInjector<TabbedContainerFragment> create(MembersInjector<TemplatedFragment> superInjector, Provider<IssueDetailPresenter> presenterProvider, Provider<ThemeManager> themeManagerProvider, Provider<ButtonStyleHelper> templateSettingsProvider) {
    return new TabbedContainerFragmentMembersInjector(superInjector, presenterProvider, themeManagerProvider, templateSettingsProvider);
  }
}
