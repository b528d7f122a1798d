/*
 * Adapts ResultCallback to PdfPageCache.checkPartsLoaded: onStart passes true and onFailure passes
 * false. A CacheRequest's notifyCompleted therefore counts as success.
 */
package com.ralsavia.reader.util.pdfcache;

import com.ralsavia.reader.util.cache.ResultCallback;

class CacheRequestListener extends ResultCallback {

    private final PdfPageCache cache;

    public CacheRequestListener(PdfPageCache cache) {
        this.cache = cache;
    }

    @Override
    public void onStart(String key) {
        this.cache.checkPartsLoaded(true);
    }

    @Override
    public void onFailure(final Exception ex) {
        this.cache.checkPartsLoaded(false);
    }

}
