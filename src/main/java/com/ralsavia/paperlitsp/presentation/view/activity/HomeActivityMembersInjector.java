/*
 * Dagger members injector for PPNativeHomeActivity, chained onto a MenuActivity injector that
 * handles the inherited fields first. The constructor only stores six providers, injectMembers
 * does all the work, and create is a static factory with the same argument order.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.reader.config.NavigationTheme;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills PPNativeHomeActivity fields after the MenuActivity injector: colorManager gets the
 * ThemeManager, bitmapProvider the MenuIconLoader, templateManager the ButtonStyleHelper,
 * publicationManager the CachedDataSource, and settingsManager the NavigationTheme.
 */
public final class HomeActivityMembersInjector implements MembersInjector<PPNativeHomeActivity> {
  /**
   * Fills the inherited MenuActivity fields. It is called before any field of this class is set.
   */
  private final MembersInjector<MenuActivity> superInjector;
  private final Provider<ThemeManager> colorManagerProvider;
  private final Provider<MenuIconLoader> bitmapProviderProvider;
  private final Provider<ButtonStyleHelper> templateManagerProvider;
  private final Provider<CachedDataSource> publicationManagerProvider;
  private final Provider<NavigationTheme> settingsManagerProvider;

  public HomeActivityMembersInjector(MembersInjector<MenuActivity> superInjector,
      Provider<ThemeManager> colorManagerProvider, Provider<MenuIconLoader> bitmapProviderProvider,
      Provider<ButtonStyleHelper> templateManagerProvider, Provider<CachedDataSource> publicationManagerProvider,
      Provider<NavigationTheme> settingsManagerProvider) {
    // The asserts fire only when assertions are enabled. Otherwise a null provider is stored and
    // fails at the first injectMembers call.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert colorManagerProvider != null;
    this.colorManagerProvider = colorManagerProvider;
    assert bitmapProviderProvider != null;
    this.bitmapProviderProvider = bitmapProviderProvider;
    assert templateManagerProvider != null;
    this.templateManagerProvider = templateManagerProvider;
    assert publicationManagerProvider != null;
    this.publicationManagerProvider = publicationManagerProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public void injectMembers(PPNativeHomeActivity instance) {
    // A null target fails fast here instead of inside the parent injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields come first, so accountManager, settings and the other MenuActivity fields are
    // already in place before the five assignments below.
    superInjector.injectMembers(instance);
    // Each get runs on every injection. Whether two activities share an instance therefore depends
    // on the provider's scope.
    instance.colorManager = colorManagerProvider.get();
    instance.bitmapProvider = bitmapProviderProvider.get();
    instance.templateManager = templateManagerProvider.get();
    instance.publicationManager = publicationManagerProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
  }

  /**
   * Returns a new injector on each call. The arguments are in the same order as the constructor.
   */
  public static MembersInjector<PPNativeHomeActivity> create(
      MembersInjector<MenuActivity> superInjector, Provider<ThemeManager> colorManagerProvider,
      Provider<MenuIconLoader> bitmapProviderProvider, Provider<ButtonStyleHelper> templateManagerProvider,
      Provider<CachedDataSource> publicationManagerProvider, Provider<NavigationTheme> settingsManagerProvider) {
    return new HomeActivityMembersInjector(superInjector, colorManagerProvider, bitmapProviderProvider,
        templateManagerProvider, publicationManagerProvider, settingsManagerProvider);
  }
}
