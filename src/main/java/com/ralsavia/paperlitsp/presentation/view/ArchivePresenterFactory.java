/*
 * Dagger factory producing a new ArchivePresenter on each get call, with a list interactor taken
 * from the provider at that moment.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.interactor.ListInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArchivePresenterFactory implements Factory<ArchivePresenter> {
    private final Provider<ListInteractor> interactorProvider;

    public ArchivePresenterFactory(Provider<ListInteractor> interactorProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails with a
        // NullPointerException when get is called.
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ArchivePresenter get() {
        return new ArchivePresenter(interactorProvider.get());
    }

    /**
     * Static creation method that returns the factory under its Factory interface.
     */
    public static Factory<ArchivePresenter> create(
            Provider<ListInteractor> interactorProvider) {
        return new ArchivePresenterFactory(interactorProvider);
    }
}
