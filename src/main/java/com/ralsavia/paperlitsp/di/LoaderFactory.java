/*
 * Delivers an IssueArchive taken from AppModule.provideDownloadManager and checks that the module
 * did not return null.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class LoaderFactory
    implements Factory<com.ralsavia.reader.archive.IssueArchive>
{
    private final AppModule module;

    public LoaderFactory(AppModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.archive.IssueArchive get()
    {
        // Each call to get() reaches the module afresh; for example, two get() calls on this
        // factory make two calls to provideDownloadManager.
        com.ralsavia.reader.archive.IssueArchive provided = module.provideDownloadManager();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.archive.IssueArchive> create(AppModule module)
    {
        return new LoaderFactory(module);
    }
}
