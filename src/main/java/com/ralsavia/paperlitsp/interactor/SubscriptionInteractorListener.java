/*
 * Adapts feed callbacks from the session listener to SubscriptionPresenterImpl: the subscription
 * list and any failure result each go to the presenter, which posts them to the UI thread.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.social.listeners.FeedListener;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;

class SubscriptionInteractorListener implements FeedListener {

    final SubscriptionPresenterImpl owner;

    SubscriptionInteractorListener(SubscriptionPresenterImpl _owner) {
        owner = _owner;
    }

    @Override
    public void onFeedReceived(SubscriptionList subscription) {
        owner.postSubscription(subscription);
    }

    @Override
    public void onKeyReady(KeyProvider error) {
        owner.postError(error);
    }
}
