/*
 * Fullscreen button handler: pauses inline playback, registers the overlay with the application as
 * folio listener, then opens fullscreen at the player's current position in milliseconds.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.view.View;

import com.ralsavia.reader.ReaderApplication;

class FullscreenClickListener implements View.OnClickListener {

    final VideoOverlayView overlay;

    FullscreenClickListener(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        overlay.pausePlayback();
        ReaderApplication.getInstance().setFolioListener(overlay);
        overlay.startFullscreen(overlay.mediaPlayer.getCurrentPosition());
    }

}
