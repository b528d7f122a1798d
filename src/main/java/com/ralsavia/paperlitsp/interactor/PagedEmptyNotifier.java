/*
 * Posted when offset 0 returns no items; calls the callback's onEmpty.
 */
package com.ralsavia.paperlitsp.interactor;

class PagedEmptyNotifier implements Runnable {
    final PagedLoadInteractor owner;

    PagedEmptyNotifier(PagedLoadInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onEmpty();
    }
}
