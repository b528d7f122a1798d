/*
 * Posted by PagedLoadInteractor when getChannel throws; delivers the wrapped error to the paged
 * callback's onError on the main-thread runner.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class PagedErrorNotifier implements Runnable {
    final PagedLoadInteractor owner;
    final KeyProvider error;

    PagedErrorNotifier(PagedLoadInteractor parent, KeyProvider key) {
        owner = parent;
        error = key;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }
}
