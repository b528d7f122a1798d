/*
 * Hands out an ImageLoadListener obtained from AppModule.provideLogger, calling that method again
 * on every get() because no instance is kept here.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ClockFactory
    implements Factory<com.ralsavia.reader.util.ImageLoadListener>
{
    private final AppModule module;

    public ClockFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.util.ImageLoadListener get()
    {
        // A null return from the module is turned into a NullPointerException, so callers of get()
        // never receive null.
        com.ralsavia.reader.util.ImageLoadListener provided = module.provideLogger();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.util.ImageLoadListener> create(AppModule module)
    {
        return new ClockFactory(module);
    }
}
