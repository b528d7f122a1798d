package com.ralsavia.paperlitsp.di2;

import dagger.internal.Factory;

/**
 * Supplies an android.support.v4.b.p from AppModule.provideSupportManager; each get() calls the
 * module.
 */
public final class ActivityFactory
    implements Factory<android.support.v4.b.p>
{
    private final AppModule module;

    public ActivityFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public android.support.v4.b.p get()
    {
        android.support.v4.b.p provided = module.provideSupportManager();
        // Null is rejected, so it never reaches a consumer.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<android.support.v4.b.p> create(AppModule module)
    {
        return new ActivityFactory(module);
    }
}
