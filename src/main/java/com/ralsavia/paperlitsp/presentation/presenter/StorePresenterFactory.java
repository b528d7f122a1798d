package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.IssuesPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.IssueListMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating StorePresenter objects.
 */
public final class StorePresenterFactory implements Factory<StorePresenter> {
	/**
	 * Provider for the issues interactor. It is asked again on every get().
	 */
	private final Provider<IssuesPresenter> interactorProvider;
	/**
	 * Supplies the IssueListMapper the presenter uses.
	 */
	private final Provider<IssueListMapper> viewProvider;
	
	public static Factory<StorePresenter> create(
			final Provider<IssuesPresenter> interactorProvider, final Provider<IssueListMapper> viewProvider) {
		return new StorePresenterFactory(interactorProvider, viewProvider);
	}

	/**
	 * Instantiates a new store presenter factory.
	 *
	 * @param interactorProvider the interactor provider
	 * @param viewProvider the view provider
	 */
	public StorePresenterFactory(final Provider<IssuesPresenter> interactorProvider,
                                 final Provider<IssueListMapper> viewProvider) {
		// Java asserts run only when assertions are enabled. Otherwise a null provider fails
		// later, in createPresenter.
		assert interactorProvider != null;
		this.interactorProvider = interactorProvider;
		assert viewProvider != null;
		this.viewProvider = viewProvider;
	}

	/**
	 * Every get() builds a new presenter; nothing is cached here.
	 */
	@Override
	public StorePresenter get() {
		return createPresenter();
	}
	
	/**
	 * Creates the presenter.
	 *
	 * @return the store presenter
	 */
	public StorePresenter createPresenter() {
		return new StorePresenter(interactorProvider.get(), viewProvider.get());
	}


}
