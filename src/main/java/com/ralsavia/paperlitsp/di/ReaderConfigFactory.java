/*
 * Offers a FavoriteStore to the graph through AppModule.provideStatsTracker and guards against a
 * null return.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ReaderConfigFactory
    implements Factory<com.ralsavia.reader.favorites.storage.FavoriteStore>
{
    private final AppModule module;

    /**
     * Takes the module that all get() calls use; a null module passes silently when assertions are
     * disabled.
     */
    public ReaderConfigFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.favorites.storage.FavoriteStore get()
    {
        // The result comes straight from the module each time, and nothing is stored in this
        // factory.
        com.ralsavia.reader.favorites.storage.FavoriteStore provided = module.provideStatsTracker();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.favorites.storage.FavoriteStore> create(AppModule module)
    {
        return new ReaderConfigFactory(module);
    }
}
