/*
 * Sends each touch on a slideshow button to the gesture detector built around that button's
 * SlideshowTapListener, and reports the event as consumed only when the detector consumes it.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final SlideshowView slideshow;
    private final GestureDetectorCompat gestureDetector;

    public GestureTouchListener(SlideshowView slideshowView, GestureDetectorCompat gestureDetector) {
        this.slideshow = slideshowView;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
