/*
 * Posted by ItemPageInteractorImpl when getArticles throws; delivers the wrapped error to the page
 * callback's onError on the main-thread runner.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class ItemPageErrorNotifier implements Runnable {
    final KeyProvider error;
    final ItemPageInteractorImpl owner;

    ItemPageErrorNotifier(ItemPageInteractorImpl parent, KeyProvider key) {
        owner = parent;
        error = key;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }
}
