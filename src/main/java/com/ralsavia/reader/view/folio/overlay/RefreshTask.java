/*
 * Timer task that posts the owner's progressRunnable to its handler, moving each timer tick onto
 * the handler's thread.
 */
package com.ralsavia.reader.view.folio.overlay;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final AudioOverlayView owner;

    RefreshTask(AudioOverlayView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.post(owner.progressRunnable);
    }
}
