/*
 * Exposes the Android Context produced by AppModule.provideContext and rejects null with a
 * NullPointerException.
 */
package com.ralsavia.paperlitsp.di;

import android.content.Context;
import dagger.internal.Factory;

public final class ContextFactory
    implements Factory<Context>
{
    private final AppModule module;

    public ContextFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public Context get()
    {
        Context provided = module.provideContext();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Same as calling the constructor; with assertions off, a null module is accepted here and
     * fails only when get() is first called.
     */
    public static Factory<Context> create(AppModule module)
    {
        return new ContextFactory(module);
    }
}
