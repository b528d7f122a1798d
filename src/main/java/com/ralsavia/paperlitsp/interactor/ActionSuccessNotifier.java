/*
 * Posted by ActionRequestInteractor after sendFeedback returns without throwing; calls the stored
 * callback's onSuccess.
 */
package com.ralsavia.paperlitsp.interactor;

class ActionSuccessNotifier implements Runnable {
    final ActionRequestInteractor owner;

    ActionSuccessNotifier(ActionRequestInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onSuccess();
    }
}
