/*
 * Turns the move tool's raw touches into pan and zoom calls on the reader view. All gesture state
 * (touch start, pinch flag, start span and zoom) lives in the view, not here. A down records the
 * start point and a second finger starts a pinch. Moves either zoom or drag, and up or cancel ends
 * the pinch and settles the offset.
 */
package com.ralsavia.reader.view.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ralsavia.reader.view.PPReaderView;

/**
 * Move tool: one finger drags the pages, two fingers pinch to zoom around their centre.
 */
public class MoveTouchListener implements TouchListener {
    final PPReaderView readerView;

    public MoveTouchListener(PPReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void handleEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                readerView.setTouchStart(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and ACTION_POINTER_UP is not handled. So
                // the pinch flag stays set until the last finger lifts, and a single remaining
                // finger then moves nothing.
                if (event.getPointerCount() == 2) {
                    readerView.setOnTouchPinchingStarted(true);
                    readerView.setOnTouchPinchingStartSpan(readerView.getPinchSpan(event));
                    readerView.setOnTouchPinchingStartZoom(readerView.getZoom());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (readerView.isPinchingStarted()) {
                    // Zoom is measured from the pinch start, not the previous move. Start zoom
                    // 1.5, start span 200 px and current span 300 px give 1.5 × 300 / 200 = 2.25,
                    // then capped at getMaxZoom. A zero start span is skipped, so there is no
                    // division by zero.
                    if (event.getPointerCount() >= 2 && readerView.getOnTouchPinchingStartSpan() > 0) {
                        float zoom = readerView.getOnTouchPinchingStartZoom() * readerView.getPinchSpan(event)
                                / readerView.getOnTouchPinchingStartSpan();
                        readerView.zoomAt(Math.min(zoom, readerView.getMaxZoom()), readerView.getPinchCenter(event));
                    }
                } else {
                    PointF start = readerView.getTouchStart();
                    PointF startOffset = readerView.getStartOffset();
                    // The drag is absolute from the touch start. Start point (100, 200), start
                    // offset (-50, 0) and a finger at (130, 180) give offset (-20, -20). With the
                    // horizontal lock on, dx is 0, giving (-50, -20).
                    float dx = readerView.isDragLockedHorizontally() ? 0 : event.getX() - start.x;
                    float dy = readerView.isDragLockedVertically() ? 0 : event.getY() - start.y;
                    readerView.setOffsetClamped(new PointF(startOffset.x + dx, startOffset.y + dy), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (readerView.isPinchingStarted()) {
                    readerView.setOnTouchPinchingStarted(false);
                    readerView.trackZoomEvent();
                }
                readerView.setOffsetClamped(readerView.getOffset(), false);
                break;
        }
    }
}
