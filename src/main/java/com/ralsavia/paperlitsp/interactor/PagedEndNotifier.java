/*
 * Posted when a later offset is empty or the held list reaches totalItems.
 */
package com.ralsavia.paperlitsp.interactor;

class PagedEndNotifier implements Runnable {
    final PagedLoadInteractor owner;

    PagedEndNotifier(PagedLoadInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onEnd();
    }
}
