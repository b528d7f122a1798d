/*
 * A Dagger factory that builds an AppConfigLoader from six providers: the AppConfiguration, the
 * RalsaviaApiService, the SocialSessionListener, the TaskExecutor, the TaskRunner and the
 * ThemeManager. The constructor and create() only store the providers. Each get() draws one value
 * from every provider, so sharing between loaders depends on each provider's own scoping.
 */
package com.ralsavia.data.model;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each call to get() builds a new AppConfigLoader from the six providers. Nothing is cached between
 * calls.
 */
@SuppressWarnings("javadoc")
public final class AppConfigLoader_Factory implements Factory<AppConfigLoader> {
    /**
     * Supplies the AppConfiguration that the loader and its tasks read and merge into.
     */
    private final Provider<AppConfiguration> configProvider;
    /**
     * Supplies the auth service used for the credentials check and the configuration fetches.
     */
    private final Provider<RalsaviaApiService> authProvider;
    private final Provider<SocialSessionListener> dataProvider;
    /**
     * Supplies the executor on which startLoading runs ConfigLoadTask.
     */
    private final Provider<TaskExecutor> scheduleProvider;
    /**
     * Supplies the runner through which showConfigError posts the error dialog task.
     */
    private final Provider<TaskRunner> runnerProvider;
    /**
     * Supplies the ThemeManager that ConfigUpdateReceiver hands each update payload to.
     */
    private final Provider<ThemeManager> trackerProvider;

    /**
     * No provider is called here. Values are drawn only in get().
     */
    public AppConfigLoader_Factory(
        Provider<AppConfiguration> configProvider,
        Provider<RalsaviaApiService> authProvider,
        Provider<SocialSessionListener> dataProvider,
        Provider<TaskExecutor> scheduleProvider,
        Provider<TaskRunner> runnerProvider,
        Provider<ThemeManager> trackerProvider
    ) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // accepted here and throws NullPointerException on the first call to get().
        assert configProvider != null;
        this.configProvider = configProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert scheduleProvider != null;
        this.scheduleProvider = scheduleProvider;
        assert runnerProvider != null;
        this.runnerProvider = runnerProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public AppConfigLoader get() {
        // Arguments follow the AppConfigLoader constructor's order: configuration, auth service,
        // session listener, executor, runner, then theme manager.
        return new AppConfigLoader(
            configProvider.get(), authProvider.get(), dataProvider.get(),
            scheduleProvider.get(), runnerProvider.get(), trackerProvider.get()
        );
    }

    /**
     * Does nothing beyond calling the constructor. It returns the instance typed as
     * Factory<AppConfigLoader>.
     */
    public static Factory<AppConfigLoader> create(
        Provider<AppConfiguration> configProvider,
        Provider<RalsaviaApiService> authProvider,
        Provider<SocialSessionListener> dataProvider,
        Provider<TaskExecutor> scheduleProvider,
        Provider<TaskRunner> runnerProvider,
        Provider<ThemeManager> trackerProvider
    ) {
        return new AppConfigLoader_Factory(
            configProvider,
            authProvider,
            dataProvider,
            scheduleProvider,
            runnerProvider,
            trackerProvider
        );
    }
}
