/*
 * Lays out one child overlay of a container. It scales the child's bounds, shifts them so the
 * overlays canvas origin is the content's top-left corner, then hands them to the container's
 * measureChild.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.graphics.Rect;

import com.ralsavia.reader.folio.OverlayData;

/**
 * A callback class, for measuring children views
 *
 */
class ChildLayoutCallback implements OverlayDataListener {
	final ContainerOverlayView container;
	/**
	 * The same flag selects the bounds for scaling and is passed on to measureChild as its
	 * landscape flag.
	 */
	final boolean fullBounds;
	ChildLayoutCallback(ContainerOverlayView container, boolean fullBounds) {
		this.container = container;
		this.fullBounds = fullBounds;
	}

	@Override
	public void onDataReady(OverlayData childData) {
		Rect scaledChildBounds = childData.getScaledBounds(this.container.initialZoom, this.container.zoom, this.fullBounds);
		Rect offChildBounds = new Rect(scaledChildBounds);
		// Subtracting the content origin makes canvas coordinates non-negative: with
		// contentBounds.left at -40, a child at left 10 lands at 50.
		offChildBounds = this.container.offsetRect(offChildBounds, -this.container.contentBounds.left, -this.container.contentBounds.top);
		this.container.measureChild(childData, offChildBounds, this.fullBounds);
}
}
