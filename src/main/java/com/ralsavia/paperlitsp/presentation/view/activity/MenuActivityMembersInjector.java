package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;
import com.ralsavia.paperlitsp.presentation.view.ArchivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MenuActivity fields after the BaseConfigActivity injector. Provider names do not follow
 * their types: menuPresenterProvider gives the AppAccountReceiverController (accountManager),
 * analyticsProvider the AppConfiguration (settings), feedProvider the ReaderLauncher
 * (feedManager), and settingsProvider the ArchivePresenter (menuPresenter).
 */
public final class MenuActivityMembersInjector implements MembersInjector<MenuActivity> {
  private final MembersInjector<BaseConfigActivity> superInjector;
  private final Provider<AppAccountReceiverController> menuPresenterProvider;
  private final Provider<AppConfiguration> analyticsProvider;
  private final Provider<ReaderLauncher> feedProvider;
  private final Provider<ArchivePresenter> settingsProvider;

  public MenuActivityMembersInjector(MembersInjector<BaseConfigActivity> superInjector,
      Provider<AppAccountReceiverController> menuPresenterProvider,
      Provider<AppConfiguration> analyticsProvider, Provider<ReaderLauncher> feedProvider,
      Provider<ArchivePresenter> settingsProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert menuPresenterProvider != null;
    this.menuPresenterProvider = menuPresenterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert feedProvider != null;
    this.feedProvider = feedProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so configuration and analyticsTracker are already set
    // when these four are assigned.
    superInjector.injectMembers(instance);
    instance.accountManager = menuPresenterProvider.get();
    instance.settings = analyticsProvider.get();
    instance.feedManager = feedProvider.get();
    instance.menuPresenter = settingsProvider.get();
  }

  public static MembersInjector<MenuActivity> create(
      MembersInjector<BaseConfigActivity> superInjector,
      Provider<AppAccountReceiverController> menuPresenterProvider,
      Provider<AppConfiguration> analyticsProvider, Provider<ReaderLauncher> feedProvider,
      Provider<ArchivePresenter> settingsProvider) {
    return new MenuActivityMembersInjector(superInjector, menuPresenterProvider, analyticsProvider,
        feedProvider, settingsProvider);
  }
}
