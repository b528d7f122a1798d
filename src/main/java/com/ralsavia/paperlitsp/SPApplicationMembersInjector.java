/*
 * Dagger MembersInjector for SPApplication: it keeps the injector for RalsaviaBaseApplication plus
 * one javax.inject.Provider for each injected field. injectMembers runs the parent injector first
 * and then sets every field from its provider's get(), in declaration order. The fields are
 * package-private, so this class writes them directly because it shares SPApplication's package.
 * create is a static factory that passes its arguments, in the same order, to the constructor.
 */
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

public final class SPApplicationMembersInjector implements dagger.MembersInjector<SPApplication> {
  /**
   * Injector for the inherited RalsaviaBaseApplication members.
   */
  private final dagger.MembersInjector<RalsaviaBaseApplication> parentInjector;

  /**
   * Each provider below fills the SPApplication field of the same name without the Provider
   * suffix; whether get() returns a shared object is up to the provider.
   */
  private final javax.inject.Provider<AppSettings> appSettingsProvider;

  private final javax.inject.Provider<FavoriteStore> dataRepositoryProvider;

  private final javax.inject.Provider<IssueArchive> contentManagerProvider;

  private final javax.inject.Provider<DownloadNotifier> storageManagerProvider;

  private final javax.inject.Provider<AppConfiguration> deviceInfoProvider;

  private final javax.inject.Provider<ImageLoadListener> networkUtilsProvider;

  private final javax.inject.Provider<WorkerThread> backgroundThreadProvider;

  private final javax.inject.Provider<CacheListener> sessionManagerProvider;

  private final javax.inject.Provider<LoadListener> preferencesProvider;

  private final javax.inject.Provider<ImageLoader> remoteConfigProvider;

  private final javax.inject.Provider<SessionStore> authTokenProviderProvider;

  /**
   * Stores each argument after its null check; the parameter order matches the order in which
   * fields are injected.
   */
  public SPApplicationMembersInjector(
      dagger.MembersInjector<RalsaviaBaseApplication> parentInjector,
      javax.inject.Provider<AppSettings> appSettingsProvider,
      javax.inject.Provider<FavoriteStore> dataRepositoryProvider,
      javax.inject.Provider<IssueArchive> contentManagerProvider,
      javax.inject.Provider<DownloadNotifier> storageManagerProvider,
      javax.inject.Provider<AppConfiguration> deviceInfoProvider,
      javax.inject.Provider<ImageLoadListener> networkUtilsProvider,
      javax.inject.Provider<WorkerThread> backgroundThreadProvider,
      javax.inject.Provider<CacheListener> sessionManagerProvider,
      javax.inject.Provider<LoadListener> preferencesProvider,
      javax.inject.Provider<ImageLoader> remoteConfigProvider,
      javax.inject.Provider<SessionStore> authTokenProviderProvider) {
    // These checks run only when Java assertions are enabled; without them a null argument is
    // stored and fails later, in injectMembers, with a NullPointerException.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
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
  public void injectMembers(SPApplication instance) {
    // A null target fails fast with this message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector fills inherited members before any subclass field is set.
    parentInjector.injectMembers(instance);
    // Every injectMembers call asks each provider again, so injecting twice may replace fields
    // with new objects.
    instance.appSettings = appSettingsProvider.get();
    instance.dataRepository = dataRepositoryProvider.get();
    instance.contentManager = contentManagerProvider.get();
    instance.storageManager = storageManagerProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    // The worker thread stored here is the one SPApplication.postToBackground posts to.
    instance.backgroundThread = backgroundThreadProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.remoteConfig = remoteConfigProvider.get();
    // The session store set here supplies the token that SPHttpConnectionFactory adds to image
    // requests.
    instance.authTokenProvider = authTokenProviderProvider.get();
  }

  /**
   * Takes the same twelve arguments as the constructor and passes them through in order; no
   * instance is cached.
   */
  public static dagger.MembersInjector<SPApplication> create(
      dagger.MembersInjector<RalsaviaBaseApplication> parentInjector,
      javax.inject.Provider<AppSettings> appSettingsProvider,
      javax.inject.Provider<FavoriteStore> dataRepositoryProvider,
      javax.inject.Provider<IssueArchive> contentManagerProvider,
      javax.inject.Provider<DownloadNotifier> storageManagerProvider,
      javax.inject.Provider<AppConfiguration> deviceInfoProvider,
      javax.inject.Provider<ImageLoadListener> networkUtilsProvider,
      javax.inject.Provider<WorkerThread> backgroundThreadProvider,
      javax.inject.Provider<CacheListener> sessionManagerProvider,
      javax.inject.Provider<LoadListener> preferencesProvider,
      javax.inject.Provider<ImageLoader> remoteConfigProvider,
      javax.inject.Provider<SessionStore> authTokenProviderProvider) {
    return new SPApplicationMembersInjector(
        parentInjector,
        appSettingsProvider,
        dataRepositoryProvider,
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
