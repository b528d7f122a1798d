package com.ralsavia.data.model;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * Each call to b() builds a new AppConfigLoader from the six providers. Nothing is cached between
 * calls.
 */
@SuppressWarnings("javadoc")
public final class AppConfigLoader_Factory implements b.a.a_2<AppConfigLoader> {
    private final e.a.a_2<AppConfiguration> configProvider;
    private final e.a.a_2<RalsaviaApiService> authProvider;
    private final e.a.a_2<SocialSessionListener> dataProvider;
    private final e.a.a_2<TaskExecutor> scheduleProvider;
    private final e.a.a_2<TaskRunner> runnerProvider;
    private final e.a.a_2<ThemeManager> trackerProvider;

    public AppConfigLoader_Factory(
        e.a.a_2<AppConfiguration> configProvider,
        e.a.a_2<RalsaviaApiService> authProvider,
        e.a.a_2<SocialSessionListener> dataProvider,
        e.a.a_2<TaskExecutor> scheduleProvider,
        e.a.a_2<TaskRunner> runnerProvider,
        e.a.a_2<ThemeManager> trackerProvider
    ) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // accepted here and throws NullPointerException on the first call to b().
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
    public AppConfigLoader b() {
        // Argument order must match the AppConfigLoader constructor.
        return new AppConfigLoader(
            configProvider.b(), authProvider.b(), dataProvider.b(),
            scheduleProvider.b(), runnerProvider.b(), trackerProvider.b()
        );
    }

    /**
     * Static shorthand for the constructor, taking the same six providers in the same order.
     */
    public static b.a.a_2<AppConfigLoader> create(
        e.a.a_2<AppConfiguration> configProvider,
        e.a.a_2<RalsaviaApiService> authProvider,
        e.a.a_2<SocialSessionListener> dataProvider,
        e.a.a_2<TaskExecutor> scheduleProvider,
        e.a.a_2<TaskRunner> runnerProvider,
        e.a.a_2<ThemeManager> trackerProvider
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
