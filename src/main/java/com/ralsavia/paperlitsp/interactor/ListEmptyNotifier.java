/*
 * Posted when getSettings returns a list with zero items; calls the callback's onEmpty.
 */
package com.ralsavia.paperlitsp.interactor;

class ListEmptyNotifier implements Runnable {
    final ListLoadInteractor owner;

    ListEmptyNotifier(ListLoadInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onEmpty();
    }
}
