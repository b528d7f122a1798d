/*
 * Builds a PageCache supplier from the builder's CacheModule and hands it out through getCache;
 * callers get a builder from builder(), set the module, then call build.
 */
package com.ralsavia.reader.di;

import com.ralsavia.reader.util.cache.PageCache;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class CacheComponentImpl implements CacheComponent {

    private Provider<PageCache> cacheProvider;

    CacheComponentImpl(CacheComponentBuilder builder) {

        assert builder != null;
        initialize(builder);
    }

    public static CacheComponentBuilder builder() {
        return new CacheComponentBuilder();
    }

    private void initialize(final CacheComponentBuilder builder) {

        // Wrapping CacheFactory in ScopedProvider keeps the first PageCache created, so every
        // getCache call on this component returns that same instance.
        this.cacheProvider =
                ScopedProvider.create(
                        CacheFactory.create(builder.cacheModule));
    }

    @Override
    public PageCache getCache() {
        return this.cacheProvider.get();
    }
}
