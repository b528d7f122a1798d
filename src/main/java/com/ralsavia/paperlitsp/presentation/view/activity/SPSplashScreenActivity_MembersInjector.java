/*
 * Injects an SPSplashScreenActivity by first running the base injector for BaseConfigActivity's
 * fields, then filling sessionManager, cacheManager, bundleSettings and appConfig in that order,
 * each from its own provider. The constructor checks each of the five dependencies with assert,
 * which runs only when assertions are enabled, and keeps them for reuse across injections.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.util.FileHelper;

public final class SPSplashScreenActivity_MembersInjector implements MembersInjector<SPSplashScreenActivity> {
  private final MembersInjector<BaseConfigActivity> baseInjector;
  private final Provider<AppConfigLoader> sessionManagerProvider;
  private final Provider<FileHelper> cacheManagerProvider;
  private final Provider<AppSettings> bundleSettingsProvider;
  private final Provider<AppConfiguration> appConfigProvider;

  public SPSplashScreenActivity_MembersInjector(MembersInjector<BaseConfigActivity> baseInjector,
      Provider<AppConfigLoader> sessionManagerProvider, Provider<FileHelper> cacheManagerProvider,
      Provider<AppSettings> bundleSettingsProvider, Provider<AppConfiguration> appConfigProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert bundleSettingsProvider != null;
    this.bundleSettingsProvider = bundleSettingsProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public void injectMembers(SPSplashScreenActivity instance) {
    // A null instance fails fast with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are filled first, so the splash activity's own fields are set on top of a fully
    // injected BaseConfigActivity.
    baseInjector.injectMembers(instance);
    instance.sessionManager = sessionManagerProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.bundleSettings = bundleSettingsProvider.get();
    // appConfig comes from its own provider, separate from the base class's configuration field.
    instance.appConfig = appConfigProvider.get();
  }

  /**
   * Static factory, equivalent to calling the constructor with the same five arguments.
   */
  public static MembersInjector<SPSplashScreenActivity> create(
      MembersInjector<BaseConfigActivity> baseInjector,
      Provider<AppConfigLoader> sessionManagerProvider, Provider<FileHelper> cacheManagerProvider,
      Provider<AppSettings> bundleSettingsProvider, Provider<AppConfiguration> appConfigProvider) {
      return new SPSplashScreenActivity_MembersInjector(baseInjector, sessionManagerProvider, cacheManagerProvider, bundleSettingsProvider, appConfigProvider);
  }

}
