/*
 * Gesture detector that passes every event to the standard detector and its StackGestureListener,
 * but lets the listener's finishGesture decide the result on ACTION_UP.
 */
package com.ralsavia.reader.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.activity.folioreader.listeners.StackGestureListener;

public class FolioGestureDetector extends GestureDetector {
    StackGestureListener listener;

    public FolioGestureDetector(Context context, StackGestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This runs first for every action, so the listener sees the up event before finishGesture
        // is asked; other actions return this result.
        boolean handled = super.onTouchEvent(ev);
        // On ACTION_UP the listener decides whether the event was handled
        return ev.getActionMasked() == MotionEvent.ACTION_UP ? listener.finishGesture() : handled;
    }
}
