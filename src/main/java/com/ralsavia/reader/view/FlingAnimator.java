/*
 * Runnable that drives a zoom fling frame by frame from the reader's zoom scroller, optionally
 * panning with the offset scroller, and reposts itself until the zoom scroller finishes. When it
 * finishes, it snaps back to the current page if zoom is exactly 1, updates the invalidate loop
 * and shows the activity controls.
 */
package com.ralsavia.reader.view;

import android.graphics.PointF;

class FlingAnimator implements Runnable {

    final PPReaderView readerView;
    final PointF startPoint;
    final boolean updateOffset;

    FlingAnimator(PPReaderView view, PointF startPoint, boolean updateOffset) {
        this.readerView = view;
        this.startPoint = startPoint;
        this.updateOffset = updateOffset;
    }

    @Override
    public void run() {
        readerView.zoomScroller.computeScrollOffset();
        // Scroller values are in hundredths, so a currX of 150 means zoom 1.5.
        final float nz = readerView.zoomScroller.getCurrX() * 1f / 100;
        readerView.zoomAt(nz, startPoint);

        if (updateOffset) {
            readerView.offsetScroller.computeScrollOffset();
            final float newX = readerView.offsetScroller.getCurrX() * 1f / 100;
            final float newY = readerView.offsetScroller.getCurrY() * 1f / 100;
            // Only the change since the last frame is added: moving from startPoint (10,10) to
            // (14,12) shifts mOffset by (4,2).
            final PointF newOff = new PointF(newX - startPoint.x + readerView.mOffset.x, newY - startPoint.y + readerView.mOffset.y);
            readerView.mOffset = newOff;
            readerView.requestLayout();
            // startPoint moves to the new position so the next frame adds only its own delta and
            // zooms about the updated point.
            startPoint.x = newX;
            startPoint.y = newY;
        }

        if (!readerView.zoomScroller.isFinished()) {
            readerView.post(this);
        } else {
            if (readerView.zoom == 1.0f) {
                readerView.scrollToCurrentPage(false);
            }
            readerView.updateInvalidateLoop();
            readerView.setActivityControlsVisible(true);
        }
    }

}
