/*
 * Posted by ActionRequestInteractor to its main-thread runner so a failed request reaches the
 * stored callback's onError on that thread.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class ActionErrorNotifier implements Runnable {
    final ActionRequestInteractor owner;
    final KeyProvider error;

    ActionErrorNotifier(ActionRequestInteractor parent, KeyProvider key) {
        owner = parent;
        error = key;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }
}
