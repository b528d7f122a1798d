/*
 * Fills the injected fields of an ArchiveIssueSelectionFragment for Dagger: the parent
 * TabbedFragment injector runs first, then four fields are set from their providers. The providers
 * are captured in the constructor and asked again on every injectMembers call, so whether a
 * fragment gets a fresh or a shared object depends on each provider's scope. create is the static
 * factory that builds the injector with the same arguments.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArchivedIssuesFragmentMembersInjector implements MembersInjector<ArchiveIssueSelectionFragment> {
  private final MembersInjector<TabbedFragment> parentInjector;
  private final Provider<ReaderLauncher> issueRepositoryProvider;
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<IssueMapper> issueMapperProvider;
  private final Provider<ButtonStyleHelper> tabLayoutHelperProvider;

  public ArchivedIssuesFragmentMembersInjector(MembersInjector<TabbedFragment> parentInjector, Provider<ReaderLauncher> issueRepositoryProvider, Provider<ThemeManager> themeManagerProvider, Provider<IssueMapper> issueMapperProvider, Provider<ButtonStyleHelper> tabLayoutHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException at injection time.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert issueRepositoryProvider != null;
    this.issueRepositoryProvider = issueRepositoryProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert issueMapperProvider != null;
    this.issueMapperProvider = issueMapperProvider;
    assert tabLayoutHelperProvider != null;
    this.tabLayoutHelperProvider = tabLayoutHelperProvider;
  }

  @Override
  public void injectMembers(ArchiveIssueSelectionFragment instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own, so the parent's members are in place
    // first.
    parentInjector.injectMembers(instance);
    instance.issueRepository = issueRepositoryProvider.get();
    instance.themeManager = themeManagerProvider.get();
    instance.issueMapper = issueMapperProvider.get();
    instance.tabLayoutHelper = tabLayoutHelperProvider.get();
  }

  public static MembersInjector<ArchiveIssueSelectionFragment> create(MembersInjector<TabbedFragment> parentInjector, Provider<ReaderLauncher> issueRepositoryProvider, Provider<ThemeManager> themeManagerProvider, Provider<IssueMapper> issueMapperProvider, Provider<ButtonStyleHelper> tabLayoutHelperProvider) {
    return new ArchivedIssuesFragmentMembersInjector(parentInjector, issueRepositoryProvider, themeManagerProvider, issueMapperProvider, tabLayoutHelperProvider);
  }
}
