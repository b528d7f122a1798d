/*
 * Runnable that restarts the owning audio overlay with play(null, false) and then reports
 * completion to the stored callback, if there is one.
 */
package com.ralsavia.reader.view.folio.overlay;

class ResetRunnable implements Runnable {
    final AudioOverlayView owner;
    final CompletionCallback callback;

    ResetRunnable(AudioOverlayView owner, CompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.play(null, false);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
