/*
 * Posted to the main thread by processPartRequest when a part was not saved. The listener's
 * onFailure receives null rather than the caught exception.
 */
package com.ralsavia.reader.util.pdfcache;

class PartFailureNotifier implements Runnable {
    final PdfCache cache;
    final CacheRequest part;

    PartFailureNotifier(PdfCache cache, CacheRequest part) {
        this.cache = cache;
        this.part = part;
    }

    @Override
    public void run() {
        this.part.getListener().onFailure((Exception)null);
    }
}
