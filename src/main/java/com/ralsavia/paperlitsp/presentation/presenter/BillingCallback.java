/*
 * Receives subscription-loading results as a SubscriptionView and hands them to the owning
 * BillingPresenter: loaded subscriptions, with their hasData flag, go to showPurchases, and errors
 * go to showError.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.SubscriptionView;

class BillingCallback implements SubscriptionView {
    final BillingPresenter presenter;

    BillingCallback(final BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscriptionLoaded(final SubscriptionList subscriptions, final boolean hasData) {
        presenter.showPurchases(subscriptions, hasData);
    }

    @Override
    public void onError(final KeyProvider error) {
        presenter.showError(error);
    }
}
