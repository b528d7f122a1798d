/*
 * Queues one PageRequest in PdfPageCache's renderQueue at a given position, then asks the cache to
 * start processing. It runs at background thread priority. If memory runs out, it logs the error,
 * requests garbage collection and has the cache shrink itself.
 */
package com.ralsavia.reader.util.pdfcache;

import android.os.Process;
import android.util.Log;

class AddRequestTask implements Runnable {

    final PdfPageCache cache;

    final PageRequest request;
    final int position;

    AddRequestTask(PdfPageCache cache, PageRequest request, int position) {
        this.cache = cache;
        this.request = request;
        this.position = position;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // an equal queued request is dropped before the new one is inserted
            // (render requests are not dropped)
            if (!(request instanceof RenderRequest)) {
                // Equality is by path (PageRequest.equals), and List.remove drops only the first
                // matching entry.
                cache.renderQueue.remove(request);
            }
            cache.insertRequest(request, position);
            Log.d("ReaderApp", "PPPdfCache.addRequest: " + cache.renderQueue.size());
            Log.d("ReaderApp", "PPPdfCache.addRequest: " + request);
            cache.startProcessing();
        } catch (OutOfMemoryError e) {
            Log.e("ReaderApp", "PPPdfCache.addRequest - Too many requests, out of memory error", e);
            System.gc();
            cache.shrinkCacheSize();
        }
    }
}
