package com.ralsavia.reader.util;

import com.ralsavia.reader.util.pdfcache.PdfCache2;

/**
 * Refreshes the PDF cache loader; meant to be run off the UI thread.
 */
final class OfflineFlushTask implements Runnable {

    /**
     * Blocking work; started from the background thread launched on reconnection.
     */
    @Override
    public void run() {
        
        PdfCache2.getInstance().refreshLoader();
        
    }

}
