/*
 * Exposes AppModule's provideNetworkClient method as a Dagger Factory for AppConfiguration. The
 * module is bound once at construction, and get() delegates to it each time.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

/**
 * Supplies AppConfiguration through AppModule.provideNetworkClient, asked again on every get().
 */
public final class TimerFactory
    implements Factory<com.ralsavia.data.model.AppConfiguration>
{
    private final AppModule module;

    public TimerFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    /**
     * Callers get either a non-null AppConfiguration or an exception. Any exception thrown by the
     * module itself propagates unchanged.
     */
    @Override
    public com.ralsavia.data.model.AppConfiguration get()
    {
        com.ralsavia.data.model.AppConfiguration provided = module.provideNetworkClient();
        // A null configuration is rejected with an exception.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.data.model.AppConfiguration> create(AppModule module)
    {
        return new TimerFactory(module);
    }
}
