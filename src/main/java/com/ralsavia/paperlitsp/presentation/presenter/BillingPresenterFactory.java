package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating BillingPresenter objects.
 */
public final class BillingPresenterFactory implements Factory<BillingPresenter> {
	/**
	 * Provider for the SubscriptionPresenter interactor. It is asked again on every get().
	 */
	private final Provider<SubscriptionPresenter> interactorProvider;
	/**
	 * Supplies the PlaceholderModel that the presenter stores as its mapper.
	 */
	private final Provider<PlaceholderModel> viewProvider;

	public static Factory<BillingPresenter> create(
			final Provider<SubscriptionPresenter> interactorProvider, final Provider<PlaceholderModel> viewProvider) {
		return new BillingPresenterFactory(interactorProvider, viewProvider);
	}

	/**
	 * Instantiates a new billing presenter factory.
	 *
	 * @param interactorProvider the interactor provider
	 * @param viewProvider the view provider
	 */
	public BillingPresenterFactory(final Provider<SubscriptionPresenter> interactorProvider,
                                   final Provider<PlaceholderModel> viewProvider) {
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
	public BillingPresenter get() {
		return createPresenter();
	}
	
	/**
	 * Creates the presenter.
	 *
	 * @return the billing presenter
	 */
	public BillingPresenter createPresenter() {
		return new BillingPresenter(interactorProvider.get(), viewProvider.get());
	}


}
