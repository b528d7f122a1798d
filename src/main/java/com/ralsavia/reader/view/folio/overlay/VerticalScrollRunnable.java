/*
 * Scrolls a container's vertical scroll view to a fixed y offset. ensureVerticalScroll posts it
 * with a delay.
 */
package com.ralsavia.reader.view.folio.overlay;

/**
 * 
 * we need a runnable for scrolling
 *
 */
class VerticalScrollRunnable implements Runnable {
    final ContainerOverlayView container;
    final int offset;
    VerticalScrollRunnable(ContainerOverlayView container, int offset) {
	this.container = container;
	this.offset = offset;
    }
    @Override
    public void run() {
	// The scroll view is read from the container when the runnable runs, not when it is posted.
	this.container.verticalScroll.scrollVerticalTo(this.offset);
    }
}
