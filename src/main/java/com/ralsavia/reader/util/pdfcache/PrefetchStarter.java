/*
 * Started on a low-priority thread by startPrefetch. If the cache is not processing, it sets the
 * flag and calls processQueue to start a PartQueueDrainer.
 */
package com.ralsavia.reader.util.pdfcache;

class PrefetchStarter implements Runnable {
    final PdfCache cache;

    PrefetchStarter(PdfCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized(this) {
            if(!this.cache.processing) {
                this.cache.processing = true;
                this.cache.processQueue();
            }

        }
    }
}
