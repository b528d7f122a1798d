/*
 * Scale detector that also requires the StackGestureListener to report zooming before it counts as
 * in progress.
 */
package com.ralsavia.reader.ui;

import android.content.Context;
import android.view.ScaleGestureDetector;

import com.ralsavia.reader.activity.folioreader.listeners.StackGestureListener;

/**
 * Cancels Scale gesture if no zoom gesture performed
 */
public class FolioScaleGestureDetector extends ScaleGestureDetector {
    private final StackGestureListener listener;

    public FolioScaleGestureDetector(Context context, StackGestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean isInProgress() {
        // Example: two fingers are down but there is no zoom yet, so super returns true, isZooming
        // returns false and false is returned.
        return super.isInProgress() && listener.isZooming();
    }
}
