/*
 * Provides a FileHelper by calling AppModule.provideTaskRunner and null-checking the returned
 * value.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class PreferencesFactory
    implements Factory<com.ralsavia.reader.util.FileHelper>
{
    private final AppModule module;

    public PreferencesFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.util.FileHelper get()
    {
        // Nothing is memoised: every get() invokes the module method, so repeated calls can yield
        // distinct objects if the module builds new ones.
        com.ralsavia.reader.util.FileHelper provided = module.provideTaskRunner();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.util.FileHelper> create(AppModule module)
    {
        return new PreferencesFactory(module);
    }
}
