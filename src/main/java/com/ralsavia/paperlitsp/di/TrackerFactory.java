/*
 * Supplies a ThemeManager from AppModule.provideLiveConfiguration.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class TrackerFactory
    implements Factory<com.ralsavia.data.model.ThemeManager>
{
    private final AppModule module;

    public TrackerFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.data.model.ThemeManager get()
    {
        // provideLiveConfiguration builds a new LiveConfigurationManager on each call, so each
        // get() returns a separate instance.
        com.ralsavia.data.model.ThemeManager provided = module.provideLiveConfiguration();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.data.model.ThemeManager> create(AppModule module)
    {
        return new TrackerFactory(module);
    }
}
