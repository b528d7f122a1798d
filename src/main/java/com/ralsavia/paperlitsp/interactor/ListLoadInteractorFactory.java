/*
 * Builds ListLoadInteractor instances for dagger from providers of the API service, a background
 * executor and a main-thread runner. get queries all three on every call and returns a new
 * interactor whose list field is still null, so a list is only available after that instance's own
 * run succeeds. newProvider is a static shortcut to the constructor.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ListLoadInteractorFactory implements Factory<ListLoadInteractor> {
    private final Provider<RalsaviaApiService> apiProvider;
    private final Provider<TaskExecutor> repositoryProvider;
    private final Provider<TaskRunner> mainThreadProvider;

    public ListLoadInteractorFactory(Provider<RalsaviaApiService> apiProvider, Provider<TaskExecutor> repositoryProvider,
            Provider<TaskRunner> mainThreadProvider) {
        // The asserts guard against null providers only when assertions are enabled; otherwise the
        // failure surfaces in get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert mainThreadProvider != null;
        this.mainThreadProvider = mainThreadProvider;
    }

    @Override
    public ListLoadInteractor get() {
        // The arguments are passed in the order the interactor's constructor declares them.
        return new ListLoadInteractor(apiProvider.get(), repositoryProvider.get(), mainThreadProvider.get());
    }

    public static Factory<ListLoadInteractor> newProvider(Provider<RalsaviaApiService> apiProvider,
                                                      Provider<TaskExecutor> repositoryProvider,
                                                      Provider<TaskRunner> mainThreadProvider) {
        return new ListLoadInteractorFactory(apiProvider, repositoryProvider, mainThreadProvider);
    }
}
