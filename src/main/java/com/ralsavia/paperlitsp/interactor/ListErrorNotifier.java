/*
 * Posted by ListLoadInteractor when getSettings throws; hands the wrapped error to the list
 * callback's onError on the main-thread runner.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class ListErrorNotifier implements Runnable {
    final KeyProvider error;
    final ListLoadInteractor owner;

    ListErrorNotifier(ListLoadInteractor parent, KeyProvider key) {
        owner = parent;
        error = key;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }
}
