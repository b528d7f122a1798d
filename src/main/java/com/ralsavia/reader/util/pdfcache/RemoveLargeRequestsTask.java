/*
 * Before queuing a request, removes each queued request for the same page whose path carries
 * non-zero size parts. It then inserts the new request at the given position and starts
 * processing. Queued paths must be slash-separated, with the three-digit page number in part 2 and
 * the sizes in parts 5 and 6. Short paths and out-of-memory errors are logged, and processing is
 * still started afterwards.
 */
package com.ralsavia.reader.util.pdfcache;

import android.os.Process;
import android.util.Log;

class RemoveLargeRequestsTask implements Runnable {

    final PdfPageCache cache;
    final PageRequest request;
    final int position;

    RemoveLargeRequestsTask(PdfPageCache cache, PageRequest request, int position) {
        this.cache = cache;
        this.request = request;
        this.position = position;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            PageRequest item;
            String[] nameBreakdown;
            for (int ii = 0; ii < cache.renderQueue.size(); ii++) {
                item = cache.renderQueue.get(ii);
                nameBreakdown = item.path.split("/");
                // Example: pageNumber 7 becomes "007", which matches a path part written with
                // three digits.
                String pageNumber = String.format("%03d", request.pageNumber);
                // path parts: 2 = page number, 5 and 6 = non-zero size of a large request
                if (nameBreakdown[2].compareTo(pageNumber) == 0 &&
                        nameBreakdown[5].compareTo("0") != 0 &&
                        nameBreakdown[6].compareTo("0") != 0) {
                    cache.renderQueue.remove(ii);
                    // Stepping back after a removal keeps the index on the element that shifted
                    // into this slot.
                    ii--;
                }
            }
            cache.insertRequest(request, position);
            Log.d("ReaderApp", "PPPdfCache.removeLargeRequestsAndAdd: " + cache.renderQueue.size() + " request: " + request.path);
        } catch (IndexOutOfBoundsException e) {
            Log.e("ReaderApp", "PPPdfCache.removeLargeRequestsAndAdd - ", e);
        } catch (OutOfMemoryError e) {
            Log.e("ReaderApp", "PPPdfCache.removeLargeRequestsAndAdd - Too many requests, out of memory error", e);
            System.gc();
            cache.shrinkCacheSize();
        }
        cache.startProcessing();
    }
}
