/*
 * Links the seek bar to the player. Its range is the duration in ms, set in onPrepared, so bar
 * values map directly to seekTo.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoOverlayView overlay;

    SeekListener(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; setProgress calls from the progress thread report fromUser as
        // false and cause no seek.
        if (fromUser && overlay.mediaPlayer != null) {
            overlay.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Controls stay visible while the user drags; releasing schedules a new 2 s hide.
        overlay.hideTimer.cancel();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        overlay.scheduleHide();
    }

}
