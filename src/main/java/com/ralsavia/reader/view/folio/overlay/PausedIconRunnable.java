/*
 * Shows the play icon after pausePlayback, which posts this on a main-looper Handler so the button
 * changes on the UI thread.
 */
package com.ralsavia.reader.view.folio.overlay;

class PausedIconRunnable implements Runnable {
    final VideoOverlayView overlay;

    PausedIconRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }
}
