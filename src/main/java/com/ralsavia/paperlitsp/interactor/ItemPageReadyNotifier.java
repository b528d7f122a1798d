/*
 * Posted by ItemPageInteractorImpl with a catalog fixed at post time: the held page at the start
 * of each run, or the first fetched page.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.reader.bundles.BundleCatalog;

class ItemPageReadyNotifier implements Runnable {
    final BundleCatalog item;
    final ItemPageInteractorImpl owner;

    ItemPageReadyNotifier(ItemPageInteractorImpl parent, BundleCatalog catalog) {
        owner = parent;
        item = catalog;
    }

    @Override
    public void run() {
        owner.callback.onPageLoaded(item);
    }
}
