/*
 * Wraps AppModule's getApplication method as a Dagger Factory. The module is bound at
 * construction, and each get() delegates to it with a null check.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.SPApplication;
import dagger.internal.Factory;

/**
 * Supplies the SPApplication from AppModule.getApplication on each get().
 */
public final class ApplicationFactory
    implements Factory<SPApplication>
{
    private final AppModule module;

    public ApplicationFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public SPApplication get()
    {
        SPApplication provided = module.getApplication();
        // A null application throws rather than being injected.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that behaves like the public constructor. Each call builds a new factory
     * around the given module.
     */
    public static Factory<SPApplication> create(AppModule module)
    {
        return new ApplicationFactory(module);
    }
}
