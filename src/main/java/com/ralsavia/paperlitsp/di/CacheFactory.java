/*
 * Supplies a BillingClient by taking an AuthorizationChecker from its provider and passing it
 * through AppModule.bindBillingClient, which returns it unchanged.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class CacheFactory
    implements Factory<com.ralsavia.reader.billing.BillingClient>
{
    private final AppModule module;

    private final javax.inject.Provider<com.ralsavia.reader.billing.AuthorizationChecker> source;

    public CacheFactory(AppModule module,
                        javax.inject.Provider<com.ralsavia.reader.billing.AuthorizationChecker> source)
    {
        // Assert statements run only when assertions are enabled; otherwise a null module or
        // source is stored and fails later inside get().
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public com.ralsavia.reader.billing.BillingClient get()
    {
        com.ralsavia.reader.billing.BillingClient provided = module.bindBillingClient(source.get());
        // A null result throws at once, so callers of get() never receive null.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.billing.BillingClient> create(AppModule module, javax.inject.Provider<com.ralsavia.reader.billing.AuthorizationChecker> source)
    {
        return new CacheFactory(module, source);
    }
}
