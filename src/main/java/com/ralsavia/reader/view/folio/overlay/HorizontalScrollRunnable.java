/*
 * Scrolls a container's horizontal scroll view to a fixed x offset, with y 0.
 * ensureHorizontalScroll posts it with a delay.
 */
package com.ralsavia.reader.view.folio.overlay;

/**
 * 
 * a runnable for horizontal scrolling
 *
 */
class HorizontalScrollRunnable implements Runnable {
    final ContainerOverlayView container;
    final int offset;
    HorizontalScrollRunnable(ContainerOverlayView container, int offset) {
	this.container = container;
	this.offset = offset;
    }
    @Override
    public void run() {
	// The field is read when the runnable runs, not when it is posted.
	this.container.horizontalScroll.scrollTo(this.offset, 0);
}
}
