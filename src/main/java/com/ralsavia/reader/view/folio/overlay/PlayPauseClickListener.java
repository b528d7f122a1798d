/*
 * Play/pause button handler. With a player it pauses when playing and otherwise runs checkNow,
 * which may open fullscreen instead. With no player playback is untouched. Every click restarts
 * the 2 s hide countdown.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final VideoOverlayView overlay;

    PlayPauseClickListener(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        if (overlay.mediaPlayer != null) {
            if (overlay.mediaPlayer != null && overlay.mediaPlayer.isPlaying()) {
                overlay.pausePlayback();
            } else {
                overlay.checkNow();
            }
        }

        overlay.resetHideTimer();
    }

}
