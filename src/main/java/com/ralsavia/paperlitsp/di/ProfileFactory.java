/*
 * Gives out the AnalyticsManager that AppModule.provideAnalyticsHelper returns and re-invokes that
 * method for each request.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ProfileFactory
    implements Factory<com.ralsavia.reader.analytics.AnalyticsManager>
{
    private final AppModule module;

    public ProfileFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.analytics.AnalyticsManager get()
    {
        // The null guard turns a missing manager into an immediate NullPointerException at
        // injection time rather than a later failure inside whatever received it.
        com.ralsavia.reader.analytics.AnalyticsManager provided = module.provideAnalyticsHelper();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.analytics.AnalyticsManager> create(AppModule module)
    {
        return new ProfileFactory(module);
    }
}
