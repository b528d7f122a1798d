/*
 * Removes the video container from the overlay; setVisibilityAnimated posts it on the UI thread
 * when the overlay is hidden.
 */
package com.ralsavia.reader.view.folio.overlay;

class RemoveContainerRunnable implements Runnable {
    final VideoOverlayView overlay;

    RemoveContainerRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.removeView(this.overlay.videoContainer);
    }
}
