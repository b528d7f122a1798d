/*
 * Dagger factory that builds a BitmapLruCache from the application and PageCache providers and
 * then runs member injection on it, producing a new cache on each get call.
 */
package com.ralsavia.paperlitsp.core.image;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.reader.util.cache.PageCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BitmapLruCacheFactory implements Factory<BitmapLruCache>{
    private final MembersInjector<BitmapLruCache> bitmapCacheProvider;
    private final Provider<SPApplication> appProvider;
    private final Provider<PageCache> storageProvider;

    public BitmapLruCacheFactory(MembersInjector<BitmapLruCache> bitmapCacheProvider, Provider<SPApplication> appProvider, Provider<PageCache> storageProvider) {
        // The null checks run only when assertions are enabled.
        assert bitmapCacheProvider != null;
        this.bitmapCacheProvider = bitmapCacheProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
    }

    @Override
    public BitmapLruCache get() {
        return newInstance();
    }

    public BitmapLruCache newInstance() {
        BitmapLruCache instance = new BitmapLruCache(appProvider.get(), storageProvider.get());
        // Member injection runs after the constructor, so injected fields are not yet set while
        // the constructor body runs.
        bitmapCacheProvider.injectMembers(instance);
        return instance;
    }

    public static Factory<BitmapLruCache> create(MembersInjector<BitmapLruCache> bitmapCacheProvider, Provider<SPApplication> appProvider, Provider<PageCache> storageProvider) {
        return new BitmapLruCacheFactory(bitmapCacheProvider, appProvider, storageProvider);
    }
}
