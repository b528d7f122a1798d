package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects ArchiveIssueSelectionFragment: TabbedFragment members first, then four fields.
 */
public final class ArchivedIssuesFragmentMembersInjector implements MembersInjector<ArchiveIssueSelectionFragment> {
  private final MembersInjector<TabbedFragment> parentInjector;
  private final Provider<ReaderLauncher> navigatorProvider;
  private final Provider<ThemeManager> dataManagerProvider;
  private final Provider<IssueMapper> presenterProvider;
  private final Provider<ButtonStyleHelper> layoutSpecProvider;

  /**
   * Asserts run only when assertions are enabled; a null provider otherwise fails on first
   * injection.
   */
  public ArchivedIssuesFragmentMembersInjector(MembersInjector<TabbedFragment> parentInjector, Provider<ReaderLauncher> navigatorProvider, Provider<ThemeManager> dataManagerProvider, Provider<IssueMapper> presenterProvider, Provider<ButtonStyleHelper> layoutSpecProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert layoutSpecProvider != null;
    this.layoutSpecProvider = layoutSpecProvider;
  }

  @Override
  public void injectMembers(ArchiveIssueSelectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection must precede the field assignments so the subclass values are set after the
    // superclass members.
    parentInjector.injectMembers(instance);
    // The field name differs from the provider: issueRepository takes the ReaderLauncher, and
    // issueMapper takes the IssueMapper.
    instance.issueRepository = navigatorProvider.get();
    instance.themeManager = dataManagerProvider.get();
    instance.issueMapper = presenterProvider.get();
    instance.tabLayoutHelper = layoutSpecProvider.get();
  }

  public static MembersInjector<ArchiveIssueSelectionFragment> create(MembersInjector<TabbedFragment> parentInjector, Provider<ReaderLauncher> navigatorProvider, Provider<ThemeManager> dataManagerProvider, Provider<IssueMapper> presenterProvider, Provider<ButtonStyleHelper> layoutSpecProvider) {
    return new ArchivedIssuesFragmentMembersInjector(parentInjector, navigatorProvider, dataManagerProvider, presenterProvider, layoutSpecProvider);
  }
}
