/*
 * Builds FileReadInteractor instances for dagger from providers of a storage executor, a
 * main-thread runner and a page cache. get asks each provider once per call and returns a new
 * interactor, so two callers never share a stored file name or view. newProvider is a static
 * shortcut to the constructor.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.util.cache.PageCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FileReadInteractorFactory implements Factory<FileReadInteractor> {
    private final Provider<TaskExecutor> repositoryProvider;
    private final Provider<TaskRunner> mainThreadProvider;
    private final Provider<PageCache> fileCacheProvider;

    public FileReadInteractorFactory(Provider<TaskExecutor> repositoryProvider, Provider<TaskRunner> mainThreadProvider,
            Provider<PageCache> fileCacheProvider) {
        // The null checks only take effect when assertions are enabled; without them a null
        // provider fails later inside get.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert mainThreadProvider != null;
        this.mainThreadProvider = mainThreadProvider;
        assert fileCacheProvider != null;
        this.fileCacheProvider = fileCacheProvider;
    }

    @Override
    public FileReadInteractor get() {
        // The arguments follow the constructor order: executor, runner, cache.
        return new FileReadInteractor(repositoryProvider.get(), mainThreadProvider.get(), fileCacheProvider.get());
    }

    public static Factory<FileReadInteractor> newProvider(Provider<TaskExecutor> repositoryProvider,
            Provider<TaskRunner> mainThreadProvider, Provider<PageCache> fileCacheProvider) {
        return new FileReadInteractorFactory(repositoryProvider, mainThreadProvider, fileCacheProvider);
    }
}
