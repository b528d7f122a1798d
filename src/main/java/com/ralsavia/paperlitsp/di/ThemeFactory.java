/*
 * Maps an ActionRequestInteractor onto the ActionInteractor binding: get() resolves the request
 * interactor from its Provider, passes it to ViewModule.bindActionInteractor, and fails on a null
 * return. Both inputs are fixed at construction.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.interactor.ActionInteractor;
import com.ralsavia.paperlitsp.interactor.ActionRequestInteractor;
import dagger.internal.Factory;

public final class ThemeFactory
    implements Factory<ActionInteractor>
{
    private final ViewModule module;

    private final javax.inject.Provider<ActionRequestInteractor> source;

    public ThemeFactory(ViewModule module, javax.inject.Provider<ActionRequestInteractor> source)
    {
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public ActionInteractor get()
    {
        // Each call fetches the interactor again, and the injected Provider decides whether it is
        // the same object each time.
        ActionInteractor provided = module.bindActionInteractor(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ActionInteractor> create(ViewModule module, javax.inject.Provider<ActionRequestInteractor> source)
    {
        return new ThemeFactory(module, source);
    }
}
