/*
 * Posted after each fetch that finds a page already held; passes that held catalog, not the newly
 * fetched data, to onPageUpdated.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.reader.bundles.BundleCatalog;

class ItemPageUpdateNotifier implements Runnable {
    final BundleCatalog item;
    final ItemPageInteractorImpl owner;

    ItemPageUpdateNotifier(ItemPageInteractorImpl parent, BundleCatalog catalog) {
        owner = parent;
        item = catalog;
    }

    @Override
    public void run() {
        owner.callback.onPageUpdated(item);
    }
}
