/*
 * Supplies PaywallPresenter instances through the Factory interface, built from a
 * SubscriptionPresenter provider and a PlaceholderModel provider.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new PaywallPresenter on each get(). Both dependencies are pulled from their providers
 * at call time.
 */
public final class PaywallPresenterFactory implements Factory<PaywallPresenter> {
    private final Provider<SubscriptionPresenter> subscriptionPresenterProvider;

    private final Provider<PlaceholderModel> placeholderModelProvider;

    public PaywallPresenterFactory(
            Provider<SubscriptionPresenter> subscriptionPresenterProvider,
            Provider<PlaceholderModel> placeholderModelProvider) {
        // These asserts run only with assertions enabled; without them a null provider is stored
        // and fails on the first get().
        assert subscriptionPresenterProvider != null;
        this.subscriptionPresenterProvider = subscriptionPresenterProvider;
        assert placeholderModelProvider != null;
        this.placeholderModelProvider = placeholderModelProvider;
    }

    @Override
    public PaywallPresenter get() {
        // Java evaluates the arguments left to right, so the SubscriptionPresenter provider is
        // always read before the PlaceholderModel provider.
        return new PaywallPresenter(
                subscriptionPresenterProvider.get(),
                placeholderModelProvider.get());
    }

    /**
     * Returns a new factory over the two providers, typed as Factory rather than as this class.
     */
    public static Factory<PaywallPresenter> create(
            Provider<SubscriptionPresenter> subscriptionPresenterProvider,
            Provider<PlaceholderModel> placeholderModelProvider) {
        return new PaywallPresenterFactory(subscriptionPresenterProvider, placeholderModelProvider);
    }
}
