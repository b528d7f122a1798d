/*
 * Provides the SessionStore binding via AppModule.provideCacheManager, with a null guard on the
 * value returned.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ServiceFactory
    implements Factory<com.ralsavia.data.user.SessionStore>
{
    private final AppModule module;

    public ServiceFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.data.user.SessionStore get()
    {
        // Each get() makes a fresh module call; if provideCacheManager returns null, the
        // NullPointerException below stops construction of whatever depended on the store.
        com.ralsavia.data.user.SessionStore provided = module.provideCacheManager();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.data.user.SessionStore> create(AppModule module)
    {
        return new ServiceFactory(module);
    }
}
