package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new BillingPresenter on each get(). Both dependencies are pulled from their providers
 * at call time.
 */
public final class BillingPresenterFactory implements Factory<BillingPresenter> {
    private final Provider<SubscriptionPresenter> subscriptionPresenterProvider;

    private final Provider<PlaceholderModel> placeholderModelProvider;

    public BillingPresenterFactory(
            Provider<SubscriptionPresenter> subscriptionPresenterProvider,
            Provider<PlaceholderModel> placeholderModelProvider) {
        // Assertions are usually disabled at runtime, so a null provider fails in get() rather
        // than here.
        assert subscriptionPresenterProvider != null;
        this.subscriptionPresenterProvider = subscriptionPresenterProvider;
        assert placeholderModelProvider != null;
        this.placeholderModelProvider = placeholderModelProvider;
    }

    @Override
    public BillingPresenter get() {
        return new BillingPresenter(
                subscriptionPresenterProvider.get(),
                placeholderModelProvider.get());
    }

    public static Factory<BillingPresenter> create(
            Provider<SubscriptionPresenter> subscriptionPresenterProvider,
            Provider<PlaceholderModel> placeholderModelProvider) {
        return new BillingPresenterFactory(subscriptionPresenterProvider, placeholderModelProvider);
    }
}
