/*
 * Fills a PreferencesFragment's theme manager, reader launcher, issue mapper and style helper from
 * their providers, after delegating the TabbedFragment members to the parent injector. The
 * constructor takes one provider for each field. create is a static factory that returns the
 * injector through the MembersInjector interface, so callers depend only on that type.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.data.model.ThemeManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreferencesFragmentMembersInjector implements MembersInjector<PreferencesFragment> {
  private final MembersInjector<TabbedFragment> superInjector;
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<ReaderLauncher> readerLauncherProvider;
  private final Provider<IssueMapper> issueConverterProvider;
  private final Provider<ButtonStyleHelper> styleHelperProvider;

  public PreferencesFragmentMembersInjector(MembersInjector<TabbedFragment> superInjector,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ReaderLauncher> readerLauncherProvider,
      Provider<IssueMapper> issueConverterProvider,
      Provider<ButtonStyleHelper> styleHelperProvider) {
    // These assertions only check the arguments when assertions are enabled at runtime. With them
    // off, a null provider is stored and fails with a NullPointerException during the first
    // injection instead of here.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert readerLauncherProvider != null;
    this.readerLauncherProvider = readerLauncherProvider;
    assert issueConverterProvider != null;
    this.issueConverterProvider = issueConverterProvider;
    assert styleHelperProvider != null;
    this.styleHelperProvider = styleHelperProvider;
  }

  @Override
  public void injectMembers(PreferencesFragment instance) {
    // A null instance is rejected with an explicit message before the parent injector or any
    // provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // TabbedFragment members are injected first, then this class's four fields; each provider's
    // get() is called on every injection.
    superInjector.injectMembers(instance);
    instance.themeManager = themeManagerProvider.get();
    instance.readerLauncher = readerLauncherProvider.get();
    instance.issueConverter = issueConverterProvider.get();
    instance.styleHelper = styleHelperProvider.get();
  }

  public static MembersInjector<PreferencesFragment> create(
      MembersInjector<TabbedFragment> superInjector,
      Provider<ThemeManager> themeManagerProvider,
      Provider<ReaderLauncher> readerLauncherProvider,
      Provider<IssueMapper> issueConverterProvider,
      Provider<ButtonStyleHelper> styleHelperProvider) {
    return new PreferencesFragmentMembersInjector(superInjector, themeManagerProvider,
        readerLauncherProvider, issueConverterProvider, styleHelperProvider);
  }
}
