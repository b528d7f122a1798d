/*
 * Wraps AppModule's provideBitmapHelper method as a Dagger Factory for DownloadNotifier. The
 * module is fixed at construction, and each get() delegates to it.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.reader.util.DownloadNotifier;
import dagger.internal.Factory;

/**
 * Supplies a DownloadNotifier through AppModule.provideBitmapHelper, once per get().
 */
public final class ResolverFactory
    implements Factory<DownloadNotifier>
{
    private final AppModule module;

    public ResolverFactory(AppModule module)
    {
        // Active only when assertions are enabled. Without them, a null module shows up later as a
        // NullPointerException inside get().
        assert (module != null);
        this.module = module;
    }

    @Override
    public DownloadNotifier get()
    {
        DownloadNotifier provided = module.provideBitmapHelper();
        // A null notifier throws here.
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<DownloadNotifier> create(AppModule module)
    {
        return new ResolverFactory(module);
    }
}
