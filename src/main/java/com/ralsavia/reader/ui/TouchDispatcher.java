/*
 * Touch listener that feeds each MotionEvent to a gesture detector wired to a TouchEventHandler
 * for the presenter. It returns whether the detector consumed the event. initTouchAreas shares one
 * instance across several views.
 */
package com.ralsavia.reader.ui;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavia.reader.activity.folioreader.listeners.TouchEventHandler;

public class TouchDispatcher implements View.OnTouchListener {
    /**
     * Stays null when no presenter was given, and then every touch goes unhandled.
     */
    private GestureDetectorCompat gestureDetector = null;

    public TouchDispatcher(Context context, ReaderPresenter presenter) {
        // presenter must be non-null for touches to be handled, since no detector is built otherwise.
        if (presenter != null) {
            TouchEventHandler handler = new TouchEventHandler(presenter);
            this.gestureDetector = new GestureDetectorCompat(context, handler);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.gestureDetector == null) {
            // Returning false lets the view process the event itself.
            return false;
        }
        return this.gestureDetector.onTouchEvent(event);
    }
}
