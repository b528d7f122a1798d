package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.reader.bundles.BundleCatalog;

/**
 * View contract for showing or hiding individual bundle catalog entries.
 */
public interface ArchiveView extends BaseView {
    void showItem(BundleCatalog item);
    void hideItem(BundleCatalog item);
}
