/*
 * Delivers the subscription on the UI runner together with the login flag, which is read from the
 * presenter's settings when this runs, not when it is posted.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.SubscriptionList;

class NotifySubscriptionLoaded implements Runnable {

    final SubscriptionPresenterImpl owner;

    final SubscriptionList subscription;

    NotifySubscriptionLoaded(SubscriptionPresenterImpl owner, SubscriptionList subscription) {
        this.owner = owner;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        owner.view.onSubscriptionLoaded(subscription, owner.settings.isLoginEnabled());
    }

}
