/*
 * Exposes AppModule's provideScreenInfo method as a Dagger Factory for AppSettings. The module is
 * stored once, and each get() delegates to it with a null check.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

/**
 * Supplies AppSettings through AppModule.provideScreenInfo; the module is asked on every get().
 */
public final class SessionFactory
    implements Factory<com.ralsavia.reader.AppSettings>
{
    private final AppModule module;

    /**
     * The module is kept for the factory's lifetime, so every get() asks the same AppModule
     * instance. Whether results are shared depends on that module.
     */
    public SessionFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.AppSettings get()
    {
        com.ralsavia.reader.AppSettings provided = module.provideScreenInfo();
        // A null result throws a NullPointerException.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.AppSettings> create(AppModule module)
    {
        return new SessionFactory(module);
    }
}
