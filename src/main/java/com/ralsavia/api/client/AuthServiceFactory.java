/*
 * A Dagger factory that builds a RalsaviaApiClient from six injected providers: the Android
 * Context, ConnectionProvider, SessionStore, AppConfiguration, PageCache and AppSettings. The
 * constructor and the static create() only store the providers. Each call to get() asks every
 * provider for one value and passes the six values to the client constructor. Whether two clients
 * share a dependency therefore depends on how each provider scopes its own values.
 */
package com.ralsavia.api.client;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.util.cache.PageCache;

/**
 * Each call to get() builds a new RalsaviaApiClient from the six providers. Nothing is cached
 * between calls.
 */
@SuppressWarnings("javadoc")
public final class AuthServiceFactory implements Factory<RalsaviaApiClient> {
    /**
     * Supplies the Context that get() passes as the client's first argument.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ConnectionProvider> connectionProvider;
    /**
     * Filled from the constructor parameter userStorageProvider. Its SessionStore becomes the
     * client's third argument.
     */
    private final Provider<SessionStore> sessionProvider;
    /**
     * Supplies the AppConfiguration that get() passes as the client's fourth argument.
     */
    private final Provider<AppConfiguration> adsProvider;
    /**
     * Supplies the PageCache that get() passes as the client's fifth argument.
     */
    private final Provider<PageCache> httpProvider;
    private final Provider<AppSettings> settingsProvider;

    /**
     * No provider is called during construction. Values are only drawn later, in get().
     */
    public AuthServiceFactory(
            Provider<Context> contextProvider,
            Provider<ConnectionProvider> connectionProvider,
            Provider<SessionStore> userStorageProvider,
            Provider<AppConfiguration> adsProvider,
            Provider<PageCache> httpProvider,
            Provider<AppSettings> settingsProvider
    ) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // accepted here and throws NullPointerException on the first call to get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert connectionProvider != null;
        this.connectionProvider = connectionProvider;
        assert userStorageProvider != null;
        this.sessionProvider = userStorageProvider;
        assert adsProvider != null;
        this.adsProvider = adsProvider;
        assert httpProvider != null;
        this.httpProvider = httpProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public RalsaviaApiClient get() {
        // Argument order must match the RalsaviaApiClient constructor. The session store goes
        // third.
        return new RalsaviaApiClient(
                contextProvider.get(),
                connectionProvider.get(),
                sessionProvider.get(),
                adsProvider.get(),
                httpProvider.get(),
                settingsProvider.get());
    }

    /**
     * Does nothing beyond calling the constructor. It returns the new instance typed as
     * Factory<RalsaviaApiClient>.
     */
    public static Factory<RalsaviaApiClient> create(
            Provider<Context> contextProvider,
            Provider<ConnectionProvider> connectionProvider,
            Provider<SessionStore> userStorageProvider,
            Provider<AppConfiguration> adsProvider,
            Provider<PageCache> httpProvider,
            Provider<AppSettings> settingsProvider
    ) {
        return new AuthServiceFactory(
                contextProvider,
                connectionProvider,
                userStorageProvider,
                adsProvider,
                httpProvider,
                settingsProvider
        );
    }
}
