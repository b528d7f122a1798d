/*
 * Makes AnalyticsSettings available for injection by calling AppModule.provideAnalyticsSettings
 * and throwing if that yields null.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ReceiverFactory
    implements Factory<com.ralsavia.reader.analytics.AnalyticsSettings>
{
    private final AppModule module;

    /**
     * Stores the module for later get() calls; nothing is computed at construction time.
     */
    public ReceiverFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.analytics.AnalyticsSettings get()
    {
        // This runs lazily on each get(), so the module method is called only when a dependent
        // actually requests the settings.
        com.ralsavia.reader.analytics.AnalyticsSettings provided = module.provideAnalyticsSettings();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.analytics.AnalyticsSettings> create(AppModule module)
    {
        return new ReceiverFactory(module);
    }
}
