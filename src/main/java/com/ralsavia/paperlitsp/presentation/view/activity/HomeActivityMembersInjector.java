package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PPNativeHomeActivity fields after the MenuActivity injector. Provider names do not follow
 * their types: analyticsProvider gives the ThemeManager (colorManager), eventBusProvider the
 * MenuIconLoader (bitmapProvider), sessionProvider the ButtonStyleHelper (templateManager),
 * cacheProvider the CachedDataSource (publicationManager), and configProvider the NavigationTheme
 * (settingsManager).
 */
public final class HomeActivityMembersInjector implements MembersInjector<PPNativeHomeActivity> {
  private final MembersInjector<MenuActivity> superInjector;
  private final Provider<ThemeManager> analyticsProvider;
  private final Provider<MenuIconLoader> eventBusProvider;
  private final Provider<ButtonStyleHelper> sessionProvider;
  private final Provider<CachedDataSource> cacheProvider;
  private final Provider<NavigationTheme> configProvider;

  public HomeActivityMembersInjector(MembersInjector<MenuActivity> superInjector,
      Provider<ThemeManager> analyticsProvider, Provider<MenuIconLoader> eventBusProvider,
      Provider<ButtonStyleHelper> sessionProvider, Provider<CachedDataSource> cacheProvider,
      Provider<NavigationTheme> configProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(PPNativeHomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.colorManager = analyticsProvider.get();
    instance.bitmapProvider = eventBusProvider.get();
    instance.templateManager = sessionProvider.get();
    instance.publicationManager = cacheProvider.get();
    instance.settingsManager = configProvider.get();
  }

  public static MembersInjector<PPNativeHomeActivity> create(
      MembersInjector<MenuActivity> superInjector, Provider<ThemeManager> analyticsProvider,
      Provider<MenuIconLoader> eventBusProvider, Provider<ButtonStyleHelper> sessionProvider,
      Provider<CachedDataSource> cacheProvider, Provider<NavigationTheme> configProvider) {
    return new HomeActivityMembersInjector(superInjector, analyticsProvider, eventBusProvider,
        sessionProvider, cacheProvider, configProvider);
  }
}
