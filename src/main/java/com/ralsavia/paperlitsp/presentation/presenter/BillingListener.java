/*
 * Adapts subscription callbacks onto PaywallPresenter. A loaded subscription list and its freeze
 * flag go to the presenter unchanged, and so does an error.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.SubscriptionView;

class BillingListener implements SubscriptionView {

    final PaywallPresenter presenter;

    BillingListener(PaywallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscriptionLoaded(SubscriptionList subscriptions, boolean freezeListItems) {

        presenter.onSubscriptionLoaded(subscriptions, freezeListItems);

    }

    @Override
    public void onError(KeyProvider error) {
        presenter.onError(error);
    }
}
