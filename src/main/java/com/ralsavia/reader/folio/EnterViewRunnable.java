/*
 * Runnable that shows the overlay's view as a non-user action, with no completion callback.
 */
package com.ralsavia.reader.folio;

class EnterViewRunnable implements Runnable {
    final OverlayData overlay;

    EnterViewRunnable(OverlayData overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.showView(null, false);
    }
}
