package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.PublicationPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.TocMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating IssuePresenter objects.
 */
public final class IssuePresenterFactory implements Factory<IssuePresenter> {
	/**
	 * Provider for the publication interactor. It is asked again on every get().
	 */
	private final Provider<PublicationPresenter> interactorProvider;
	private final Provider<TocMapper> mapperProvider;

	public static Factory<IssuePresenter> create(
			final Provider<PublicationPresenter> interactorProvider, final Provider<TocMapper> mapperProvider) {
		return new IssuePresenterFactory(interactorProvider, mapperProvider);
	}

	/**
	 * Instantiates a new issue presenter factory.
	 *
	 * @param interactorProvider the interactor provider
	 * @param mapperProvider the mapper provider
	 */
	public IssuePresenterFactory(final Provider<PublicationPresenter> interactorProvider,
                                 final Provider<TocMapper> mapperProvider) {
		// Java asserts run only when assertions are enabled. Otherwise a null provider fails
		// later, in createPresenter.
		assert interactorProvider != null;
		this.interactorProvider = interactorProvider;
		assert mapperProvider != null;
		this.mapperProvider = mapperProvider;
	}

	/**
	 * Every get() builds a new IssuePresenter; nothing is cached here.
	 */
	@Override
	public IssuePresenter get() {
		return createPresenter();
	}
	
	/**
	 * Creates the presenter.
	 *
	 * @return the issue presenter
	 */
	public IssuePresenter createPresenter() {
		return new IssuePresenter(interactorProvider.get(), mapperProvider.get());
	}


}
