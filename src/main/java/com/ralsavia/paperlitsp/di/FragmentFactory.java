/*
 * Supplies the SidePanel from ViewModule.provideSidePanel, with nothing cached between get()
 * calls.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class FragmentFactory
    implements Factory<com.ralsavia.reader.fragment.SidePanel>
{
    private final ViewModule module;

    public FragmentFactory(ViewModule module)
    {
        assert (module != null);
        this.module = module;
    }

    @Override
    public com.ralsavia.reader.fragment.SidePanel get()
    {
        // A null from provideSidePanel is turned into a NullPointerException here instead of
        // reaching the caller.
        com.ralsavia.reader.fragment.SidePanel provided = module.provideSidePanel();
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.reader.fragment.SidePanel> create(ViewModule module)
    {
        return new FragmentFactory(module);
    }
}
