/*
 * Adapts a ReaderLauncherImpl into the ReaderLauncher type: get() pulls an implementation from the
 * injected Provider and passes it through AppModule.bindReaderLauncher. The module and provider
 * are captured once in the constructor and reused for every call. The module's return value is
 * checked for null before it is handed out.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class HelperFactory
    implements Factory<com.ralsavia.paperlitsp.core.launcher.ReaderLauncher>
{
    private final AppModule module;

    private final javax.inject.Provider<com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl> source;

    public HelperFactory(AppModule module, javax.inject.Provider<com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl> source)
    {
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public com.ralsavia.paperlitsp.core.launcher.ReaderLauncher get()
    {
        // Order matters: the implementation is obtained first so the module method can receive it,
        // and an exception from source.get() propagates unchanged.
        com.ralsavia.paperlitsp.core.launcher.ReaderLauncher provided = module.bindReaderLauncher(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.paperlitsp.core.launcher.ReaderLauncher> create(AppModule module, javax.inject.Provider<com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl> source)
    {
        return new HelperFactory(module, source);
    }
}
