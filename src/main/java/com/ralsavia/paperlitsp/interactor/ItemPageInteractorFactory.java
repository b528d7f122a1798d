/*
 * Builds ItemPageInteractorImpl instances for dagger from providers of the API service, a
 * background executor and a main-thread runner. Note the order differs from the action factory:
 * the API provider comes first, matching this interactor's constructor. Each get returns a new
 * interactor with no page held yet, so its first run always fetches and reports a fresh catalog
 * instead of redelivering one. newProvider simply forwards to the constructor.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemPageInteractorFactory implements Factory<ItemPageInteractorImpl> {
    private final Provider<RalsaviaApiService> apiProvider;
    private final Provider<TaskExecutor> repositoryProvider;
    private final Provider<TaskRunner> mainThreadProvider;

    public ItemPageInteractorFactory(Provider<RalsaviaApiService> apiProvider, Provider<TaskExecutor> repositoryProvider,
                                     Provider<TaskRunner> mainThreadProvider) {
        // These asserts are skipped unless assertions are enabled, in which case a null provider
        // only fails once get calls it.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert mainThreadProvider != null;
        this.mainThreadProvider = mainThreadProvider;
    }

    @Override
    public ItemPageInteractorImpl get() {
        // Each provider is asked once per get, in the constructor's argument order.
        return new ItemPageInteractorImpl(
                apiProvider.get(), repositoryProvider.get(), mainThreadProvider.get());
    }

    public static Factory<ItemPageInteractorImpl> newProvider(Provider<RalsaviaApiService> apiProvider,
                                                          Provider<TaskExecutor> repositoryProvider,
                                                          Provider<TaskRunner> mainThreadProvider) {
        return new ItemPageInteractorFactory(apiProvider, repositoryProvider, mainThreadProvider);
    }
}
