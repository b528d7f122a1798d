/*
 * Dagger factory that builds a new IssueDetailPresenter on each get call. It pulls a catalog
 * presenter and a publication list mapper from their providers at that moment, so their scoping
 * decides whether the instances are shared.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationListMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IssueDetailPresenterFactory implements Factory<IssueDetailPresenter> {
    private final Provider<CatalogPresenter> catalogPresenterProvider;

    private final Provider<PublicationListMapper> mapperProvider;

    public IssueDetailPresenterFactory(
            Provider<CatalogPresenter> catalogPresenterProvider,
            Provider<PublicationListMapper> mapperProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored and the dereference in get throws a NullPointerException.
        assert catalogPresenterProvider != null;
        this.catalogPresenterProvider = catalogPresenterProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public IssueDetailPresenter get() {
        return new IssueDetailPresenter(catalogPresenterProvider.get(), mapperProvider.get());
    }

    /**
     * Static creation method that does the same as the constructor but returns the factory under
     * its Factory interface.
     */
    public static Factory<IssueDetailPresenter> create(
            Provider<CatalogPresenter> catalogPresenterProvider,
            Provider<PublicationListMapper> mapperProvider) {
        return new IssueDetailPresenterFactory(catalogPresenterProvider, mapperProvider);
    }
}
