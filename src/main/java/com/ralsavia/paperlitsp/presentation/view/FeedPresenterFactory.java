/*
 * Dagger factory producing a new FeedPresenter on each get call, with a paged interactor taken
 * from the provider at that moment.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.interactor.PagedInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedPresenterFactory implements Factory<FeedPresenter> {
    private final Provider<PagedInteractor> interactorProvider;

    public FeedPresenterFactory(Provider<PagedInteractor> interactorProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails with a
        // NullPointerException in get.
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public FeedPresenter get() {
        return new FeedPresenter(interactorProvider.get());
    }

    /**
     * Static creation method that returns the factory under its Factory interface.
     */
    public static Factory<FeedPresenter> create(
            Provider<PagedInteractor> interactorProvider) {
        return new FeedPresenterFactory(interactorProvider);
    }
}
