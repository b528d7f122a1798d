/*
 * Builds ActionRequestInteractor instances for dagger from three held providers: the executor that
 * runs the request, the runner that delivers results, and the API service. get creates a new
 * interactor on every call, so each caller gets its own stored parameters and callback.
 * newProvider is a static shortcut to the constructor.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActionRequestInteractorFactory implements Factory<ActionRequestInteractor> {
    private final Provider<TaskExecutor> repositoryProvider;
    private final Provider<TaskRunner> mainThreadProvider;
    private final Provider<RalsaviaApiService> downloaderProvider;

    public ActionRequestInteractorFactory(Provider<TaskExecutor> repositoryProvider, Provider<TaskRunner> mainThreadProvider,
                                          Provider<RalsaviaApiService> downloaderProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored
        // and fails later when get calls it.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert mainThreadProvider != null;
        this.mainThreadProvider = mainThreadProvider;
        assert downloaderProvider != null;
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public ActionRequestInteractor get() {
        // The providers are queried in the order the interactor's constructor takes them.
        return new ActionRequestInteractor(
                repositoryProvider.get(), mainThreadProvider.get(), downloaderProvider.get());
    }

    public static Factory<ActionRequestInteractor> newProvider(Provider<TaskExecutor> repositoryProvider,
            Provider<TaskRunner> mainThreadProvider,
            Provider<RalsaviaApiService> downloaderProvider) {
        return new ActionRequestInteractorFactory(repositoryProvider, mainThreadProvider, downloaderProvider);
    }
}
