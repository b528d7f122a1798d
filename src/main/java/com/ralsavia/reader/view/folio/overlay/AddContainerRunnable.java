/*
 * Re-adds the overlay's video container; setVisibilityAnimated runs it through runOnUiThread when
 * the overlay is shown again.
 */
package com.ralsavia.reader.view.folio.overlay;

class AddContainerRunnable implements Runnable {
    final VideoOverlayView overlay;

    AddContainerRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        this.overlay.addView(this.overlay.videoContainer);
    }
}
