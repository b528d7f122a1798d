/*
 * Binds an ItemPageInteractorImpl to the PublicationsView type: get() asks the injected Provider
 * for the implementation, hands it to AppModule.bindPublicationsView, and rejects a null result.
 * The module and the implementation provider are captured at construction and reused for every
 * request.
 */
package com.ralsavia.paperlitsp.di;

import dagger.internal.Factory;

public final class StoreFactory
    implements Factory<com.ralsavia.paperlitsp.interactor.PublicationsView>
{
    private final AppModule module;

    private final javax.inject.Provider<com.ralsavia.paperlitsp.interactor.ItemPageInteractorImpl> source;

    public StoreFactory(AppModule module, javax.inject.Provider<com.ralsavia.paperlitsp.interactor.ItemPageInteractorImpl> source)
    {
        assert (module != null);
        this.module = module;
        assert (source != null);
        this.source = source;
    }

    @Override
    public com.ralsavia.paperlitsp.interactor.PublicationsView get()
    {
        // The implementation must be resolved first because it is the module method's argument,
        // and any exception it throws passes straight out of get().
        com.ralsavia.paperlitsp.interactor.PublicationsView provided = module.bindPublicationsView(source.get());
        if (provided == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<com.ralsavia.paperlitsp.interactor.PublicationsView> create(AppModule module, javax.inject.Provider<com.ralsavia.paperlitsp.interactor.ItemPageInteractorImpl> source)
    {
        return new StoreFactory(module, source);
    }
}
