/*
 * Builds a SocialSessionListener by first resolving a CachedDataSource through the injected
 * Provider and then passing it to ViewModule.bindSocialSessionListener. Both collaborators are
 * fixed at construction, and get() repeats the whole chain each time it is called.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ConfigFactory
    implements Factory<com.ralsavia.social.listeners.SocialSessionListener>
{
    private final ViewModule module;

    private final javax.inject.Provider<com.ralsavia.paperlitsp.cache.CachedDataSource> source;

    public ConfigFactory(ViewModule module, javax.inject.Provider<com.ralsavia.paperlitsp.cache.CachedDataSource> source)
    {
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public com.ralsavia.social.listeners.SocialSessionListener get()
    {
        // source.get() must run first because its result is the argument; the scoping that
        // Provider applies decides whether the data source is shared between calls.
        com.ralsavia.social.listeners.SocialSessionListener provided = module.bindSocialSessionListener(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.social.listeners.SocialSessionListener> create(ViewModule module, javax.inject.Provider<com.ralsavia.paperlitsp.cache.CachedDataSource> source)
    {
        return new ConfigFactory(module, source);
    }
}
