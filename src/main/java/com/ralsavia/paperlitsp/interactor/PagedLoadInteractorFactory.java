/*
 * Builds PagedLoadInteractor instances for dagger from providers of the API service, a background
 * executor and a main-thread runner. Each get returns a new interactor with nothing accumulated,
 * so its first load must use offset 0. Reusing one instance keeps appending to the same held list
 * until reset is called. newProvider only forwards to the constructor.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PagedLoadInteractorFactory implements Factory<PagedLoadInteractor> {
    private final Provider<RalsaviaApiService> apiProvider;
    private final Provider<TaskExecutor> repositoryProvider;
    private final Provider<TaskRunner> mainThreadProvider;

    public PagedLoadInteractorFactory(Provider<RalsaviaApiService> apiProvider, Provider<TaskExecutor> repositoryProvider,
            Provider<TaskRunner> mainThreadProvider) {
        // The asserts take effect only with assertions enabled; otherwise a null provider fails at
        // its first use in get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert mainThreadProvider != null;
        this.mainThreadProvider = mainThreadProvider;
    }

    @Override
    public PagedLoadInteractor get() {
        // Each provider is asked once per get, in constructor order.
        return new PagedLoadInteractor(apiProvider.get(), repositoryProvider.get(), mainThreadProvider.get());
    }

    public static Factory<PagedLoadInteractor> newProvider(Provider<RalsaviaApiService> apiProvider,
                                                       Provider<TaskExecutor> repositoryProvider,
                                                       Provider<TaskRunner> mainThreadProvider) {
        return new PagedLoadInteractorFactory(apiProvider, repositoryProvider, mainThreadProvider);
    }
}
