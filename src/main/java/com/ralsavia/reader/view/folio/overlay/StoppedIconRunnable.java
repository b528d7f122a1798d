/*
 * Shows the play icon after stopPlayback rewinds; stopPlayback posts it through a main-looper
 * Handler.
 */
package com.ralsavia.reader.view.folio.overlay;

class StoppedIconRunnable implements Runnable {
    final VideoOverlayView overlay;

    StoppedIconRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }
}
