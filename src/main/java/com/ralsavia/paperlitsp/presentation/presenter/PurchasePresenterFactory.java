package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.ActionInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating PurchasePresenter objects.
 */
public final class PurchasePresenterFactory implements Factory<PurchasePresenter> {
	/**
	 * Provider for the action interactor. It is asked again on every get().
	 */
	private final Provider<ActionInteractor> interactorProvider;

	public static Factory<PurchasePresenter> create(final Provider<ActionInteractor> interactorProvider) {
		return new PurchasePresenterFactory(interactorProvider);
	}

	/**
	 * Instantiates a new purchase presenter factory.
	 *
	 * @param interactorProvider the interactor provider
	 */
	public PurchasePresenterFactory(final Provider<ActionInteractor> interactorProvider) {
		// Java asserts run only when assertions are enabled. Otherwise a null provider fails
		// later, in createPresenter.
		assert interactorProvider != null;
		this.interactorProvider = interactorProvider;
	}

	/**
	 * Every get() builds a new presenter.
	 */
	@Override
	public PurchasePresenter get() {
		return createPresenter();
	}
	
	/**
	 * Creates the presenter.
	 *
	 * @return the purchase presenter
	 */
	public PurchasePresenter createPresenter() {
		return new PurchasePresenter(interactorProvider.get());
	}


}
