/*
 * Self-rescheduling runnable that refreshes the reader's adjacent pages, then reposts itself on
 * the reader's handler every second, so it keeps running until taken off that handler.
 */
package com.ralsavia.reader.view;

class AutoScrollTask implements Runnable {

    final PPReaderView readerView;

    AutoScrollTask(PPReaderView view) {
        readerView = view;
    }

    @Override
    public void run() {

        readerView.refreshAdjacentPages(true);
        readerView.mHandler.postDelayed(this, 1000L);
    }

}
