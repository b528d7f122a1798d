package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.PublicationsView;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating ReaderPresenter objects.
 */
public final class ReaderPresenterFactory implements Factory<AccountPresenter> {
	/**
	 * Despite the class name, this factory builds AccountPresenter instances from an
	 * AccountInteractor provider.
	 */
	private final Provider<PublicationsView> interactorProvider;
	
	public static Factory<AccountPresenter> create(final Provider<PublicationsView> interactorProvider) {
		return new ReaderPresenterFactory(interactorProvider);
	}

	/**
	 * Instantiates a new reader presenter factory.
	 *
	 * @param interactorProvider the interactor provider
	 */
	public ReaderPresenterFactory(final Provider<PublicationsView> interactorProvider) {
		// Java asserts run only when assertions are enabled. Otherwise a null provider fails
		// later, in createPresenter.
		assert interactorProvider != null;
		this.interactorProvider = interactorProvider;
	}

	/**
	 * Every get() builds a new presenter.
	 */
	@Override
	public AccountPresenter get() {
		return createPresenter();
	}
	
	/**
	 * Creates the presenter.
	 *
	 * @return the reader presenter
	 */
	public AccountPresenter createPresenter() {
		return new AccountPresenter(interactorProvider.get());
	}


}
