/*
 * Creates the ImageLoader binding from a BitmapLruCache: get() resolves the cache through the
 * injected Provider, passes it to AppModule.bindImageLoader, and rejects a null loader. Both the
 * module and the cache provider are fixed when the factory is built.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.core.image.BitmapLruCache;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderFactory
    implements Factory<ImageLoader>
{
    private final AppModule module;

    private final Provider<BitmapLruCache> source;

    public ProviderFactory(AppModule module, Provider<BitmapLruCache> source)
    {
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public ImageLoader get()
    {
        // The cache is fetched on every call, so whether loaders share one cache depends on that
        // Provider.
        ImageLoader provided = module.bindImageLoader(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ImageLoader> create(AppModule module, Provider<BitmapLruCache> source)
    {
        return new ProviderFactory(module, source);
    }
}
