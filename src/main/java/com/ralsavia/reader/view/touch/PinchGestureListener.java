package com.ralsavia.reader.view.touch;

import android.view.GestureDetector;

import com.ralsavia.reader.view.PPReaderView;

/**
 * Gestures while drawing: none is consumed, so every touch reaches the stroke and two-finger
 * listeners.
 */
public class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PPReaderView readerView;

    public PinchGestureListener(PPReaderView readerView) {
        this.readerView = readerView;
    }
}
