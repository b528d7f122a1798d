package com.ralsavia.reader.util;

import com.ralsavia.reader.util.pdfcache.PdfPageCache;

/**
 * Refreshes the PDF cache loader; meant to be run off the UI thread.
 */
final class OfflineFlushTask implements Runnable {

    /**
     * Blocking work; started from the background thread launched on reconnection.
     */
    @Override
    public void run() {
        
        PdfPageCache.getInstance().refreshLoader();
        
    }

}
