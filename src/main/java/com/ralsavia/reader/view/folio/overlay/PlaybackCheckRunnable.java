/*
 * Chooses how playback starts once scheduleCheck's delay ends: fullscreen from position 0 when the
 * data says not to play in context, otherwise inline through play().
 */
package com.ralsavia.reader.view.folio.overlay;

class PlaybackCheckRunnable implements Runnable {
    final VideoOverlayView overlay;

    PlaybackCheckRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (this.overlay.videoOverlayData != null && !this.overlay.videoOverlayData.isPlayInContext()) {
            this.overlay.startFullscreen(0);
        } else {
            this.overlay.play();
        }
    }
}
