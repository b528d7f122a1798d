package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new BillingPresenter2 on each get(). Both dependencies are pulled from their providers
 * at call time.
 */
public final class BillingPresenter2Factory implements Factory<BillingPresenter2> {
    private final Provider<SubscriptionPresenter> subscriptionPresenterProvider;

    private final Provider<PlaceholderModel> placeholderModelProvider;

    public BillingPresenter2Factory(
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
    public BillingPresenter2 get() {
        return new BillingPresenter2(
                subscriptionPresenterProvider.get(),
                placeholderModelProvider.get());
    }

    public static Factory<BillingPresenter2> create(
            Provider<SubscriptionPresenter> subscriptionPresenterProvider,
            Provider<PlaceholderModel> placeholderModelProvider) {
        return new BillingPresenter2Factory(subscriptionPresenterProvider, placeholderModelProvider);
    }
}
