/*
 * A Runnable posted to the UI runner that hands a failure result to the presenter's view, which is
 * read when it runs, not when it is posted.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class NotifyCatalogError implements Runnable {

    final CatalogPresenterImpl owner;

    final KeyProvider error;

    NotifyCatalogError(CatalogPresenterImpl owner, KeyProvider error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.view.onError(error);
    }

}
