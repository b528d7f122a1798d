/*
 * Posted by SubscriptionPresenterImpl so that a failure result reaches its view on the UI runner
 * rather than on the worker thread.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class NotifySubscriptionError implements Runnable {

    final SubscriptionPresenterImpl owner;

    final KeyProvider error;

    NotifySubscriptionError(SubscriptionPresenterImpl owner, KeyProvider error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.view.onError(error);
    }

}
