/*
 * Runnable that calls the owning audio overlay's updateFrame each time it runs.
 */
package com.ralsavia.reader.view.folio.overlay;

class UpdateRunnable implements Runnable {
    final AudioOverlayView owner;

    UpdateRunnable(AudioOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateFrame();
    }
}
