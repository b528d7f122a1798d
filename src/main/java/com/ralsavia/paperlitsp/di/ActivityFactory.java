/*
 * Adapts AppModule's provideSupportManager method to Dagger's Factory interface so component code
 * can request a LocalBroadcastManager. The module is bound once by the constructor or create(),
 * and get() delegates to it with a null check.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

/**
 * Supplies an android.support.v4.content.LocalBroadcastManager from AppModule.provideSupportManager; each get() calls the
 * module.
 */
public final class ActivityFactory
    implements Factory<android.support.v4.content.LocalBroadcastManager>
{
    private final AppModule module;

    public ActivityFactory(AppModule module)
    {
        // Checked only when Java assertions are enabled. Otherwise a null module surfaces as a
        // NullPointerException on the first get().
        assert (module != null);
        this.module = module;
    }

    @Override
    public android.support.v4.content.LocalBroadcastManager get()
    {
        android.support.v4.content.LocalBroadcastManager provided = module.provideSupportManager();
        // Null is rejected, so it never reaches a consumer.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<android.support.v4.content.LocalBroadcastManager> create(AppModule module)
    {
        return new ActivityFactory(module);
    }
}
