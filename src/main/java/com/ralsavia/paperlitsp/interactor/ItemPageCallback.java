/*
 * Receives ItemPageInteractorImpl results on the main thread: a loaded catalog, an updated held
 * catalog, or an error.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.bundles.BundleCatalog;

/**
 * Callback of the item page interactor.
 */
public interface ItemPageCallback {
    void onPageUpdated(BundleCatalog item);

    void onPageLoaded(BundleCatalog item);

    void onError(KeyProvider error);
}
