/*
 * Forwards page callbacks to an AccountPresenter: a loaded bundle catalog goes to showItem, an
 * updated one goes to hideItem, and errors go to showToken.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.ItemPageCallback;
import com.ralsavia.reader.bundles.BundleCatalog;

class PageListener implements ItemPageCallback {
    /**
     * Presenter given at construction; every callback is forwarded to it.
     */
    final AccountPresenter presenter;

    PageListener(final AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageLoaded(final BundleCatalog bundleCatalog) {
        this.presenter.showItem(bundleCatalog);
    }

    @Override
    public void onError(final KeyProvider message) {
        this.presenter.showToken(message);
    }

    @Override
    public void onPageUpdated(final BundleCatalog bundleCatalog) {
        this.presenter.hideItem(bundleCatalog);
    }
}
