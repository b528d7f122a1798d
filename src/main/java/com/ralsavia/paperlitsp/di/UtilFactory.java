/*
 * Supplies a LoadListener by taking an IssueUpdateChecker from its provider and passing it to
 * ViewModule.bindLoadListener.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class UtilFactory
    implements Factory<com.ralsavia.reader.util.LoadListener>
{
    private final ViewModule module;

    private final javax.inject.Provider<com.ralsavia.paperlitsp.controller.IssueUpdateChecker> source;

    public UtilFactory(ViewModule module, javax.inject.Provider<com.ralsavia.paperlitsp.controller.IssueUpdateChecker> source)
    {
        // These asserts run only with assertions enabled; without them a null argument is stored
        // and fails on the first get().
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public com.ralsavia.reader.util.LoadListener get()
    {
        // The provider is read on every get(), so a provider that creates objects yields a fresh
        // checker each time; a null result from bindLoadListener throws.
        com.ralsavia.reader.util.LoadListener provided = module.bindLoadListener(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.util.LoadListener> create(ViewModule module, javax.inject.Provider<com.ralsavia.paperlitsp.controller.IssueUpdateChecker> source)
    {
        return new UtilFactory(module, source);
    }
}
