/*
 * Posted by FileReadInteractor after an IOException; delivers the wrapped error to the view's
 * onError on the main-thread runner.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class FileErrorNotifier implements Runnable {

    final KeyProvider error;
    final FileReadInteractor owner;

    FileErrorNotifier(FileReadInteractor parent, KeyProvider key) {
        owner = parent;
        error = key;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }
}
