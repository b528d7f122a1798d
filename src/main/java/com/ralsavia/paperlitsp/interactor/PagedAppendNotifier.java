/*
 * Reports owner.currentPage as read when it runs, the whole accumulated list after a merge.
 */
package com.ralsavia.paperlitsp.interactor;

class PagedAppendNotifier implements Runnable {
    final PagedLoadInteractor owner;

    PagedAppendNotifier(PagedLoadInteractor parent) {
        owner = parent;
    }

    @Override
    public void run() {
        owner.callback.onPageAppended(owner.currentPage);
    }
}
