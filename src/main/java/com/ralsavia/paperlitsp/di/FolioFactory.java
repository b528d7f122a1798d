/*
 * Returns the ContentsClickListener that AppModule.provideContentsClickListener creates and wraps
 * the call in a null guard. Nothing is cached here, so whether one listener is shared depends on
 * what the module method returns.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class FolioFactory
    implements Factory<com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener>
{
    private final AppModule module;

    public FolioFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener get()
    {
        // Called once per get(); a null result stops injection with a NullPointerException.
        com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener provided = module.provideContentsClickListener();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener> create(AppModule module)
    {
        return new FolioFactory(module);
    }
}
