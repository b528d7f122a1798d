package com.ralsavia.paperlitsp;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.controller.WorkerThread;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.ImageLoadListener;
import com.ralsavia.reader.util.LoadListener;

/**
 * Writes SPApplication's package-private fields, so it has to stay in the same package.
 */
public final class SPApplicationMembersInjector implements b.a_2<SPApplication> {
  private final b.a_2<RalsaviaBaseApplication> parentInjector;

  private final e.a.a_2<AppSettings> settingsProvider;

  private final e.a.a_2<FavoriteStore> repositoryProvider;

  private final e.a.a_2<IssueArchive> contentManagerProvider;

  private final e.a.a_2<DownloadNotifier> storageManagerProvider;

  private final e.a.a_2<AppConfiguration> deviceInfoProvider;

  private final e.a.a_2<ImageLoadListener> networkUtilsProvider;

  private final e.a.a_2<WorkerThread> backgroundThreadProvider;

  private final e.a.a_2<CacheListener> sessionManagerProvider;

  private final e.a.a_2<LoadListener> preferencesProvider;

  private final e.a.a_2<ImageLoader> remoteConfigProvider;

  private final e.a.a_2<SessionStore> authTokenProviderProvider;

  public SPApplicationMembersInjector(
      b.a_2<RalsaviaBaseApplication> parentInjector,
      e.a.a_2<AppSettings> settingsProvider,
      e.a.a_2<FavoriteStore> repositoryProvider,
      e.a.a_2<IssueArchive> contentManagerProvider,
      e.a.a_2<DownloadNotifier> storageManagerProvider,
      e.a.a_2<AppConfiguration> deviceInfoProvider,
      e.a.a_2<ImageLoadListener> networkUtilsProvider,
      e.a.a_2<WorkerThread> backgroundThreadProvider,
      e.a.a_2<CacheListener> sessionManagerProvider,
      e.a.a_2<LoadListener> preferencesProvider,
      e.a.a_2<ImageLoader> remoteConfigProvider,
      e.a.a_2<SessionStore> authTokenProviderProvider) {
    // These are Java asserts, checked only when assertions are enabled. Otherwise a null provider
    // fails later, when injection runs.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert contentManagerProvider != null;
    this.contentManagerProvider = contentManagerProvider;
    assert storageManagerProvider != null;
    this.storageManagerProvider = storageManagerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert backgroundThreadProvider != null;
    this.backgroundThreadProvider = backgroundThreadProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert remoteConfigProvider != null;
    this.remoteConfigProvider = remoteConfigProvider;
    assert authTokenProviderProvider != null;
    this.authTokenProviderProvider = authTokenProviderProvider;
  }

  @Override
  public void a(SPApplication instance) {
    // Null is rejected up front with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection runs before any of this class's fields are assigned.
    parentInjector.a(instance);
    instance.appSettings = settingsProvider.b();
    instance.dataRepository = repositoryProvider.b();
    instance.contentManager = contentManagerProvider.b();
    instance.storageManager = storageManagerProvider.b();
    instance.deviceInfo = deviceInfoProvider.b();
    instance.networkUtils = networkUtilsProvider.b();
    instance.backgroundThread = backgroundThreadProvider.b();
    instance.sessionManager = sessionManagerProvider.b();
    instance.preferences = preferencesProvider.b();
    instance.remoteConfig = remoteConfigProvider.b();
    instance.authTokenProvider = authTokenProviderProvider.b();
  }

  /**
   * Only wraps the constructor; the argument order must match it exactly.
   */
  public static b.a_2<SPApplication> create(
      b.a_2<RalsaviaBaseApplication> parentInjector,
      e.a.a_2<AppSettings> settingsProvider,
      e.a.a_2<FavoriteStore> repositoryProvider,
      e.a.a_2<IssueArchive> contentManagerProvider,
      e.a.a_2<DownloadNotifier> storageManagerProvider,
      e.a.a_2<AppConfiguration> deviceInfoProvider,
      e.a.a_2<ImageLoadListener> networkUtilsProvider,
      e.a.a_2<WorkerThread> backgroundThreadProvider,
      e.a.a_2<CacheListener> sessionManagerProvider,
      e.a.a_2<LoadListener> preferencesProvider,
      e.a.a_2<ImageLoader> remoteConfigProvider,
      e.a.a_2<SessionStore> authTokenProviderProvider) {
    return new SPApplicationMembersInjector(
        parentInjector,
        settingsProvider,
        repositoryProvider,
        contentManagerProvider,
        storageManagerProvider,
        deviceInfoProvider,
        networkUtilsProvider,
        backgroundThreadProvider,
        sessionManagerProvider,
        preferencesProvider,
        remoteConfigProvider,
        authTokenProviderProvider);
  }
}
