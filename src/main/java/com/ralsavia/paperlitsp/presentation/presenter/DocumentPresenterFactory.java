package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.CatalogPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.PublicationListMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating DocumentPresenter objects.
 */
public final class DocumentPresenterFactory implements Factory<DocumentPresenter> {
	/**
	 * Providers are asked again on every get(), so each presenter receives whatever instances the
	 * providers hand out at that moment.
	 */
	private final Provider<CatalogPresenter> interactorProvider;
	private final Provider<PublicationListMapper> mapperProvider;



	public static Factory<DocumentPresenter> create(
			final Provider<CatalogPresenter> interactorProvider, final Provider<PublicationListMapper> mapperProvider) {
		return new DocumentPresenterFactory(interactorProvider, mapperProvider);
	}

	/**
	 * Instantiates a new document presenter factory.
	 *
	 * @param interactorProvider the interactor provider
	 * @param mapperProvider the mapper provider
	 */
	public DocumentPresenterFactory(final Provider<CatalogPresenter> interactorProvider,
                                    final Provider<PublicationListMapper> mapperProvider) {
		// Java asserts run only when assertions are enabled. Otherwise a null provider surfaces
		// later, as a NullPointerException in createPresenter.
		assert interactorProvider != null;
		this.interactorProvider = interactorProvider;
		assert mapperProvider != null;
		this.mapperProvider = mapperProvider;
	}

	/**
	 * Every get() builds a new presenter; nothing is cached here.
	 */
	@Override
	public DocumentPresenter get() {
		return createPresenter();
	}
	
	/**
	 * Creates the presenter.
	 *
	 * @return the document presenter
	 */
	public DocumentPresenter createPresenter() {
		return new DocumentPresenter(interactorProvider.get(), mapperProvider.get());
	}


}
