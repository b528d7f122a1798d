/*
 * Draws one stroke per one-finger gesture on the page under the finger, keeping that page and the
 * stroke in progress in fields between events. Down creates the stroke, moves extend it, and up
 * finishes it and saves the page's whole stroke list under its page number. A second finger
 * discards the half-drawn stroke and hands the event to the two-finger listener.
 */
package com.ralsavia.reader.view.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.stroke.Stroke;
import com.ralsavia.reader.stroke.types.StrokeCollisionDetector;
import com.ralsavia.reader.view.PPReaderView;
import com.ralsavia.reader.view.PageView;

/**
 * Stroke tools: one finger draws on the touched page with the selected tool and colour ("erase"
 * removes the strokes it crosses); the finished strokes of the page are saved. A second finger
 * hands over to the two-finger listener.
 */
public class StrokeTouchListener implements TouchListener {
    private final PPReaderView readerView;
    private PageView page;
    private Stroke stroke;

    public StrokeTouchListener(PPReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void handleEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                readerView.setTouchStart(event.getX(), event.getY());
                // If the touch hits no page, page is null and no stroke is made, so the following
                // move and up events do nothing.
                page = readerView.getPageAtPoint(readerView, new PointF(event.getX(), event.getY()));
                if (page != null) {
                    stroke = BaseStroke.createStroke(page, readerView.getCurrentStrokeTool());
                    stroke.setColor(readerView.getCurrentStrokeColor());
                    page.addStroke(stroke);
                    stroke.onTouchDown(event, readerView.getZoom());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Removing the partial stroke keeps a pinch from leaving the first finger's line
                // on the page. The same event is then forwarded so the two-finger listener sees
                // the pointer-down that begins its gesture.
                if (page != null && stroke != null) {
                    page.removeStroke(stroke);
                }
                stroke = null;
                readerView.saveTouchListener();
                readerView.enableDoubleFingerTouch();
                readerView.getDoubleFingerListener().handleEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.onTouchMove(event, readerView.getZoom());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    stroke.onTouchUp(event, readerView.getZoom());
                    // The page filters its strokes through removeStrokesNotMatching with this
                    // stroke. The detector stroke itself is then removed, so it is never among the
                    // saved strokes.
                    if (stroke instanceof StrokeCollisionDetector) {
                        page.removeStrokesNotMatching((StrokeCollisionDetector) stroke);
                        page.removeStroke(stroke);
                    }
                    readerView.getStrokePersistenceHelper().saveStrokes(page.getStrokes(), readerView.getPageNumberOf(page));
                }
                stroke = null;
                break;
        }
    }
}
