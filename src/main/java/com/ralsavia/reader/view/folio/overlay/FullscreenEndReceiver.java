/*
 * Handles the fullscreen-video-end broadcast registered in startFullscreen; it unregisters itself
 * first, so each registration handles one broadcast, then releases the overlay's pending
 * completion callback.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FullscreenEndReceiver extends BroadcastReceiver {

    final VideoOverlayView overlay;

    FullscreenEndReceiver(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        overlay.unregisterReceiver(this.overlay.fullscreenEndReceiver);
        overlay.releaseInterception();
    }
}
