/*
 * Dagger factory that builds a new IssueUpdateChecker on every get call, pulling one value from
 * each of its five providers. The static create method simply wraps the constructor, and
 * newChecker does the actual construction.
 */
package com.ralsavia.paperlitsp.controller;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IssueUpdateCheckerFactory implements Factory<IssueUpdateChecker>{
    private final Provider<SocialSessionListener> downloaderProvider;
    private final Provider<TaskExecutor> readerProvider;
    private final Provider<TaskRunner> updateRulesProvider;
    private final Provider<AppConfiguration> storeProvider;
    private final Provider<ImageLoader> appProvider;

    public IssueUpdateCheckerFactory(Provider<SocialSessionListener> downloaderProvider, Provider<TaskExecutor> readerProvider, Provider<TaskRunner> updateRulesProvider, Provider<AppConfiguration> storeProvider, Provider<ImageLoader> appProvider) {
        // These asserts reject null providers only when the JVM runs with assertions enabled;
        // otherwise a null provider surfaces as a NullPointerException in newChecker.
        assert downloaderProvider != null;
        this.downloaderProvider = downloaderProvider;
        assert readerProvider != null;
        this.readerProvider = readerProvider;
        assert updateRulesProvider != null;
        this.updateRulesProvider = updateRulesProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public IssueUpdateChecker get() {
        return newChecker();
    }

    public IssueUpdateChecker newChecker() {
        // Provider values go in constructor order: session listener, task executor, task runner,
        // app configuration, image loader. Each provider's get runs anew per checker, so whether
        // instances are shared is decided by the providers.
        return new IssueUpdateChecker(downloaderProvider.get(), readerProvider.get(), updateRulesProvider.get(), storeProvider.get(), appProvider.get());
    }

    public static Factory<IssueUpdateChecker> create(Provider<SocialSessionListener> downloaderProvider, Provider<TaskExecutor> readerProvider, Provider<TaskRunner> updateRulesProvider, Provider<AppConfiguration> storeProvider, Provider<ImageLoader> appProvider) {
        return new IssueUpdateCheckerFactory(downloaderProvider, readerProvider, updateRulesProvider, storeProvider, appProvider);
    }
}
