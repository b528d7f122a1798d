package com.ralsavia.reader.view.folio.overlay;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Scheduled 2 s after the controls are shown or the seek bar is released; runs on the Timer
 * thread.
 */
class HideControlsTask extends TimerTask {

    final VideoOverlayView overlay;

    HideControlsTask(VideoOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        // we're in a thread here - we need to make sure this is executed in the UI thread
        ((Activity) overlay.getContext()).runOnUiThread(new HideControlsRunnable(this));
    }

}
