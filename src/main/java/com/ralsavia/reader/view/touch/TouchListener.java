package com.ralsavia.reader.view.touch;

import android.view.MotionEvent;

/**
 * Handles the touches the reader's gesture detector leaves unconsumed, in one tool mode.
 */
public interface TouchListener {

    void handleEvent(MotionEvent event);
}
