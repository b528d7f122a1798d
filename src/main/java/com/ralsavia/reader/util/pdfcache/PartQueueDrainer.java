/*
 * Worker thread started by processQueue that removes parts from the front of the pending list and
 * processes each one until the list is empty or null. It then clears the cache's processing flag.
 */
package com.ralsavia.reader.util.pdfcache;

class PartQueueDrainer implements Runnable {
    final PdfCache cache;

    PartQueueDrainer(PdfCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized(this) {
            while(cache.pendingParts != null && cache.pendingParts.size() > 0) {
                // Keeping the flag set while parts remain stops PrefetchStarter from calling
                // processQueue again.
                cache.processing = true;
                CacheRequest part = cache.pendingParts.remove(0);
                if(part != null) {
                    cache.processPartRequest(part);
                }
            }

            cache.processing = false;
        }
    }
}
