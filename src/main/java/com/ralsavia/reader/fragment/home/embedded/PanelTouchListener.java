/*
 * Passes touches on the panel's offline message to the gesture detector. A touch is consumed only
 * when a detector exists and reports that it did not handle the event.
 */
package com.ralsavia.reader.fragment.home.embedded;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {

    final WebPanelFragment panel;

    PanelTouchListener(WebPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return panel.gestureDetector != null && !panel.gestureDetector.onTouchEvent(event);
    }
}
