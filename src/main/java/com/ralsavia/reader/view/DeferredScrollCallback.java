/*
 * Action that, when run, scrolls the reader view to a stored rectangle using the stored animate
 * flag; the middle argument is always true.
 */
package com.ralsavia.reader.view;

import android.graphics.RectF;

class DeferredScrollCallback implements ActionCallback {

    final PPReaderView readerView;
    final RectF rect;
    final boolean animate;

    DeferredScrollCallback(PPReaderView view, RectF rect, boolean animate) {
        readerView = view;
        this.rect = rect;
        this.animate = animate;
    }

    @Override
    public void onAction() {
        readerView.scrollToRect(rect, true, animate);
    }


}
