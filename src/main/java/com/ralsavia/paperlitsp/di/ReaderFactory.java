/*
 * Turns an IssueLoader into a CacheListener: get() obtains the loader from the injected Provider,
 * passes it to ViewModule.bindCacheListener, and then checks the result for null. The module and
 * loader provider are set once in the constructor and shared by every later call.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ReaderFactory
    implements Factory<com.ralsavia.reader.cache.CacheListener>
{
    private final ViewModule module;

    private final javax.inject.Provider<com.ralsavia.paperlitsp.model.IssueLoader> source;

    public ReaderFactory(ViewModule module, javax.inject.Provider<com.ralsavia.paperlitsp.model.IssueLoader> source)
    {
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public com.ralsavia.reader.cache.CacheListener get()
    {
        // The loader must be resolved before the module call because it is the argument, and its
        // Provider decides whether it is new each time.
        com.ralsavia.reader.cache.CacheListener provided = module.bindCacheListener(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.cache.CacheListener> create(ViewModule module, javax.inject.Provider<com.ralsavia.paperlitsp.model.IssueLoader> source)
    {
        return new ReaderFactory(module, source);
    }
}
