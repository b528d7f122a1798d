/*
 * Posted to the main thread by processPartRequest after a part is saved, so the request's
 * completion notice runs there.
 */
package com.ralsavia.reader.util.pdfcache;

class PartCompletion implements Runnable {
    final PdfCache cache;
    final CacheRequest part;

    PartCompletion(PdfCache cache, CacheRequest part) {
        this.cache = cache;
        this.part = part;
    }

    @Override
    public void run() {
        this.part.notifyCompleted();
    }
}
