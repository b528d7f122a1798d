/*
 * Sends a local broadcast whose action is the close action and whose data is the overlay's video
 * Uri; releasePlayer posts it 500 ms after releasing the inline player, for any same-process
 * receiver of that action.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class CloseFullscreenRunnable implements Runnable {

    final VideoOverlayView overlay;

    CloseFullscreenRunnable(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.ralsavia.reader.folio.PPFolioVideoPlayerActivity.close");
        intent.setData(this.overlay.videoOverlayData.getVideoUri());
        LocalBroadcastManager.getInstance(overlay.getContext()).sendBroadcast(intent);
    }

}
