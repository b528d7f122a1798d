package com.ralsavia.reader.view.touch;

import android.view.MotionEvent;

import com.ralsavia.reader.view.PPReaderView;

/**
 * Two-finger moves while a stroke tool is active: pinch and drag like the move tool; when the
 * last finger lifts, the saved tool comes back.
 */
public class DoubleFingerTouchListener extends MoveTouchListener {

    public DoubleFingerTouchListener(PPReaderView readerView) {
        super(readerView);
    }

    @Override
    public void handleEvent(MotionEvent event) {
        super.handleEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            readerView.restoreTouchListener();
            if (readerView.isStrokeToolSaved()) {
                readerView.useStrokeGestureDetector();
            } else {
                readerView.useMoveGestureDetector();
            }
            reset();
        }
    }

    public void reset() {
        readerView.setOnTouchPinchingStarted(false);
    }
}
