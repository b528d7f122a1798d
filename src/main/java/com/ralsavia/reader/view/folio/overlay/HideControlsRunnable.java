/*
 * Hides the video controls; HideControlsTask runs it through runOnUiThread because Timer tasks
 * fire on a background thread.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.view.View;

class HideControlsRunnable implements Runnable {
    final HideControlsTask task;

    HideControlsRunnable(HideControlsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.overlay.controls.setVisibility(View.GONE);
    }
}
