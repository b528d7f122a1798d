/*
 * Supplies a ConnectionProvider to the injection graph by passing each request to
 * AppModule.provideAccountManager and refusing a null result.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ApiFactory
    implements Factory<com.ralsavia.data.user.ConnectionProvider>
{
    private final AppModule module;

    public ApiFactory(AppModule module)
    {
        // The assert runs only when assertions are enabled; otherwise a null module fails later,
        // on the first get().
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.data.user.ConnectionProvider get()
    {
        com.ralsavia.data.user.ConnectionProvider provided = module.provideAccountManager();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.data.user.ConnectionProvider> create(AppModule module)
    {
        return new ApiFactory(module);
    }
}
