/*
 * Yields a MenuIconLoader from AppModule.provideStringResolver each time get() runs and converts a
 * null result into a NullPointerException.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class ManagerFactory
    implements Factory<com.ralsavia.reader.util.menu.MenuIconLoader>
{
    private final AppModule module;

    public ManagerFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.util.menu.MenuIconLoader get()
    {
        com.ralsavia.reader.util.menu.MenuIconLoader provided = module.provideStringResolver();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * This static creation helper returns the Factory interface type, so callers depend only on
     * get() and not on this concrete class.
     */
    public static Factory<com.ralsavia.reader.util.menu.MenuIconLoader> create(AppModule module)
    {
        return new ManagerFactory(module);
    }
}
