/*
 * Reports owner.currentPage as read when it runs, normally the list stored from the offset-0
 * fetch.
 */
package com.ralsavia.paperlitsp.interactor;

class PagedFirstPageNotifier implements Runnable {
    final PagedLoadInteractor owner;

    PagedFirstPageNotifier(PagedLoadInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onFirstPage(owner.currentPage);
    }
}
