/*
 * Drains PdfPageCache's renderQueue, taking one request at a time and processing it, and keeps
 * cache.paused true while it runs.
 */
package com.ralsavia.reader.util.pdfcache;

import android.util.Log;

class ProcessRequestsTask implements Runnable {

    final PdfPageCache cache;

    ProcessRequestsTask(PdfPageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {

        // The lock taken here is this task object, not the cache.
        synchronized (this) {
            cache.paused = true;
        }

        PageRequest pageRequest;
        while (cache.renderQueue.size() > 0) {
            try {
                // A null result from takeNextRequest is skipped, and the loop checks the queue
                // size again.
                if (cache.renderQueue.size() > 0) {
                    pageRequest = cache.takeNextRequest();
                    if (pageRequest != null) {
                        cache.processRequest(pageRequest);
                    }
                }
            } catch (Exception e) {
                Log.e("ReaderApp", "PPPdfCache.processRequests - exception while processing ", e);
            }
        }

        synchronized (this) {
            cache.paused = false;
        }

    }
}
