/*
 * Produces a PageCache on demand from AppModule.provideResourceLoader; the module is the only
 * state held, and each get() asks it again.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class DownloadFactory
    implements Factory<com.ralsavia.reader.util.cache.PageCache>
{
    private final AppModule module;

    public DownloadFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.util.cache.PageCache get()
    {
        // The null check below keeps the non-nullable contract of the provider method, failing
        // fast instead of injecting null into a dependent.
        com.ralsavia.reader.util.cache.PageCache provided = module.provideResourceLoader();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.util.cache.PageCache> create(AppModule module)
    {
        return new DownloadFactory(module);
    }
}
