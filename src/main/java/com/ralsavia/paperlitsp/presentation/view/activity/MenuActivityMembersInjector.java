/*
 * Dagger members injector for MenuActivity. It first delegates to a BaseConfigActivity injector
 * such as BaseActivityMembersInjector, then sets its own four fields. accountManager, settings and
 * menuPresenter are read by MenuActivity.onCreate, so they must be set before it continues. The
 * constructor only stores providers, and create is its static factory.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;
import com.ralsavia.paperlitsp.presentation.view.ArchivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MenuActivity fields after the BaseConfigActivity injector: accountManager gets the
 * AppAccountReceiverController, settings the AppConfiguration, feedManager the ReaderLauncher, and
 * menuPresenter the ArchivePresenter.
 */
public final class MenuActivityMembersInjector implements MembersInjector<MenuActivity> {
  /**
   * Handles configuration, analyticsTracker and anything set above them, before this class assigns
   * its own fields.
   */
  private final MembersInjector<BaseConfigActivity> superInjector;
  private final Provider<AppAccountReceiverController> accountManagerProvider;
  private final Provider<AppConfiguration> settingsProvider;
  private final Provider<ReaderLauncher> feedManagerProvider;
  private final Provider<ArchivePresenter> menuPresenterProvider;

  public MenuActivityMembersInjector(MembersInjector<BaseConfigActivity> superInjector,
      Provider<AppAccountReceiverController> accountManagerProvider,
      Provider<AppConfiguration> settingsProvider, Provider<ReaderLauncher> feedManagerProvider,
      Provider<ArchivePresenter> menuPresenterProvider) {
    // The asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert feedManagerProvider != null;
    this.feedManagerProvider = feedManagerProvider;
    assert menuPresenterProvider != null;
    this.menuPresenterProvider = menuPresenterProvider;
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    // A null target fails here, before the parent injector is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so BaseConfigActivity's fields are already set when the four
    // assignments below run.
    superInjector.injectMembers(instance);
    instance.accountManager = accountManagerProvider.get();
    // settings and the inherited configuration are both AppConfiguration fields filled by separate
    // providers. They refer to one object only if those providers return the same instance.
    instance.settings = settingsProvider.get();
    instance.feedManager = feedManagerProvider.get();
    instance.menuPresenter = menuPresenterProvider.get();
  }

  /**
   * Returns a new injector on each call. The arguments are in the same order as the constructor.
   */
  public static MembersInjector<MenuActivity> create(
      MembersInjector<BaseConfigActivity> superInjector,
      Provider<AppAccountReceiverController> accountManagerProvider,
      Provider<AppConfiguration> settingsProvider, Provider<ReaderLauncher> feedManagerProvider,
      Provider<ArchivePresenter> menuPresenterProvider) {
    return new MenuActivityMembersInjector(superInjector, accountManagerProvider, settingsProvider,
        feedManagerProvider, menuPresenterProvider);
  }
}
