/*
 * Runs on its own thread, started by each startPlayback, and copies the player's position to the
 * seek bar every 500 ms.
 */
package com.ralsavia.reader.view.folio.overlay;

class ProgressUpdateRunnable implements Runnable {

    final VideoOverlayView overlay;

    ProgressUpdateRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        int currentPosition = 0;
        // The duration is read once. The loop ends when the position reaches it, when the player
        // field becomes null, or when a sleep or player call throws, e.g. after release.
        int total = overlay.mediaPlayer.getDuration();

        while (overlay.mediaPlayer != null && currentPosition < total) {
            try {
                Thread.sleep(500);
                currentPosition = overlay.mediaPlayer.getCurrentPosition();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                return;
            }
            overlay.progressBar.setProgress(currentPosition);
        }
    }

}
