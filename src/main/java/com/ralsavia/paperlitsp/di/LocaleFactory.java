/*
 * Supplies the NavigationTheme binding by calling AppModule.provideIssueModel on each request and
 * rejecting a null answer.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class LocaleFactory
    implements Factory<com.ralsavia.reader.config.NavigationTheme>
{
    private final AppModule module;

    /**
     * Holds only the module reference; the assert guards against null only when assertions are
     * enabled at runtime.
     */
    public LocaleFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.config.NavigationTheme get()
    {
        // If the module returns null, the exception below stops the injection.
        com.ralsavia.reader.config.NavigationTheme provided = module.provideIssueModel();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.config.NavigationTheme> create(AppModule module)
    {
        return new LocaleFactory(module);
    }
}
