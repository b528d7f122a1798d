/*
 * Runnable that calls the owning audio overlay's playAudio with the stored callback, so playback
 * can start from a posted task.
 */
package com.ralsavia.reader.view.folio.overlay;

class DispatchRunnable implements Runnable {
    final AudioOverlayView owner;
    final CompletionCallback callback;

    DispatchRunnable(AudioOverlayView owner, CompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.playAudio(callback);
    }
}
