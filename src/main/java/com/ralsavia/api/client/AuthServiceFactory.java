package com.ralsavia.api.client;

import android.content.Context;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.util.cache.PageCache;

/**
 * Each call to b() builds a new RalsaviaApiClient from the six providers. Nothing is cached
 * between calls.
 */
@SuppressWarnings("javadoc")
public final class AuthServiceFactory implements b.a.a_2<RalsaviaApiClient> {
    private final e.a.a_2<Context> contextProvider;
    private final e.a.a_2<ConnectionProvider> connectionProvider;
    private final e.a.a_2<SessionStore> sessionProvider;
    private final e.a.a_2<AppConfiguration> adsProvider;
    private final e.a.a_2<PageCache> httpProvider;
    private final e.a.a_2<AppSettings> settingsProvider;

    public AuthServiceFactory(
            e.a.a_2<Context> contextProvider,
            e.a.a_2<ConnectionProvider> connectionProvider,
            e.a.a_2<SessionStore> userStorageProvider,
            e.a.a_2<AppConfiguration> adsProvider,
            e.a.a_2<PageCache> httpProvider,
            e.a.a_2<AppSettings> settingsProvider
    ) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // accepted here and throws NullPointerException on the first call to b().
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
    public RalsaviaApiClient b() {
        // Argument order must match the RalsaviaApiClient constructor. The session store goes
        // third.
        return new RalsaviaApiClient(
                contextProvider.b(),
                connectionProvider.b(),
                sessionProvider.b(),
                adsProvider.b(),
                httpProvider.b(),
                settingsProvider.b());
    }

    /**
     * Static shorthand for the constructor. userStorageProvider becomes the session provider.
     */
    public static b.a.a_2<RalsaviaApiClient> create(
            e.a.a_2<Context> contextProvider,
            e.a.a_2<ConnectionProvider> connectionProvider,
            e.a.a_2<SessionStore> userStorageProvider,
            e.a.a_2<AppConfiguration> adsProvider,
            e.a.a_2<PageCache> httpProvider,
            e.a.a_2<AppSettings> settingsProvider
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
