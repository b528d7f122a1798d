/*
 * Supplies a TaskRunner from AppModule.provideFolioLoader, which returns
 * MainThreadExecutor.getInstance() typed as TaskRunner.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class RepositoryFactory
    implements Factory<com.ralsavia.reader.concurrent.TaskRunner>
{
    private final AppModule module;

    public RepositoryFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.concurrent.TaskRunner get()
    {
        // Called on every get(); whether callers share one runner depends on what
        // MainThreadExecutor.getInstance returns.
        com.ralsavia.reader.concurrent.TaskRunner provided = module.provideFolioLoader();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.concurrent.TaskRunner> create(AppModule module)
    {
        return new RepositoryFactory(module);
    }
}
