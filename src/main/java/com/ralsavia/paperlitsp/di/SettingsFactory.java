/*
 * Delivers a ConfigResolver obtained from AppModule.provideArticleModel and refuses a null result
 * with a NullPointerException.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class SettingsFactory
    implements Factory<com.ralsavia.reader.config.ConfigResolver>
{
    private final AppModule module;

    public SettingsFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.config.ConfigResolver get()
    {
        // The module is consulted again each time; this class adds only the null check and keeps
        // no instance between calls.
        com.ralsavia.reader.config.ConfigResolver provided = module.provideArticleModel();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a new factory on each call rather than a shared one.
     */
    public static Factory<com.ralsavia.reader.config.ConfigResolver> create(AppModule module)
    {
        return new SettingsFactory(module);
    }
}
