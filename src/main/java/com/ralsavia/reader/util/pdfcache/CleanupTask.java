/*
 * Runnable that clears PdfPageCache's caches on whichever thread executes it.
 */
package com.ralsavia.reader.util.pdfcache;

class CleanupTask implements Runnable {

    final PdfPageCache cache;

    CleanupTask(PdfPageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        this.cache.clearCaches();
    }
}
