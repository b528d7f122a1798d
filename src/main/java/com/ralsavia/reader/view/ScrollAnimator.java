/*
 * Steps a scroller animation one frame at a time. Each run reads the scroller's current position,
 * applies it as the reader view's clamped offset, and posts itself to the view again until the
 * scroller finishes. It then refreshes the visible pages and turns the activity overlay back on.
 */
package com.ralsavia.reader.view;

import android.graphics.PointF;

class ScrollAnimator implements Runnable {
    final PPReaderView readerView;
    final boolean fromTouch;

    ScrollAnimator(PPReaderView readerView, boolean fromTouch) {
        this.readerView = readerView;
        this.fromTouch = fromTouch;
    }

    @Override
    public void run() {
        readerView.offsetScroller.computeScrollOffset();

        float fx = ((float) readerView.offsetScroller.getCurrX());
        float fy = ((float) readerView.offsetScroller.getCurrY());
        // Scroller values are read as hundredths of an offset unit, so a currX of 1250 gives x =
        // 12.5.
        float x = fx / 100f; 
        float y = fy / 100f;

        PointF offset = new PointF(x, y);
        readerView.setOffsetClamped(offset, fromTouch);

        if (!readerView.offsetScroller.isFinished()) {
            readerView.post(this);
        } else {
            // Visible pages are redrawn at the end only when the zoom is exactly 1.
            if (readerView.zoom == 1) {
                readerView.invalidateVisiblePages();
            }
            readerView.activity.setOverlayEnabled(true);
        }
    }
}
