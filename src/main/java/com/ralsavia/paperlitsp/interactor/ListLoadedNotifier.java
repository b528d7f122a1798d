/*
 * Reads owner.list when it runs, which ListLoadInteractor sets just before posting this notifier.
 */
package com.ralsavia.paperlitsp.interactor;

class ListLoadedNotifier implements Runnable {
    final ListLoadInteractor owner;

    ListLoadedNotifier(ListLoadInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onLoaded(owner.list);
    }
}
