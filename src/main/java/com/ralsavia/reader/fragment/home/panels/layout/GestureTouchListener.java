/*
 * Touch listener that hands every event on its view to the gesture detector built in
 * BasePanelFragment, and always returns true.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final GestureDetectorCompat touchDetector;

    final BasePanelFragment pageFragment;

    GestureTouchListener(BasePanelFragment fragment, GestureDetectorCompat touchDetector) {
        this.pageFragment = fragment;
        this.touchDetector = touchDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchDetector.onTouchEvent(event);
        // Returning true consumes the event, so the view keeps receiving the rest of each gesture.
        return true;
    }
}
