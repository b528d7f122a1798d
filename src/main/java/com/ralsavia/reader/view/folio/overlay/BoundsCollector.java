/*
 * Computes where a given child overlay of a container sits, in the container's parent coordinates.
 * An instance is passed to the container's forEachChild walk and fills the caller's Rect when it
 * meets the target.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.graphics.Rect;

import com.ralsavia.reader.folio.OverlayData;

/** 
 * Bounds computation, a callback
 *
 */
class BoundsCollector implements OverlayDataListener {
	final ContainerOverlayView container;
	final OverlayData target;
	final Rect resultRect;
	BoundsCollector(ContainerOverlayView container, OverlayData target, Rect resultRect) {
		this.container = container;
		this.target = target;
		this.resultRect = resultRect;
	}
	@Override
	public void onDataReady(OverlayData data) {
		// Only the target child writes the result, so a Rect for a target that is not among the
		// children stays as the caller created it.
		if (data.equals(this.target)) {
			Rect bounds = this.target.getScaledBounds(this.container.initialZoom, this.container.zoom, this.container.isReversed());
			this.resultRect.left = bounds.left;
			this.resultRect.top = bounds.top;
			this.resultRect.right = bounds.right;
			this.resultRect.bottom = bounds.bottom;
			// The child's scaled bounds are relative to the container, so adding the container's
			// own scaled left and top moves them into the parent's space: a child left of 20 in a
			// container at left 100 gives 120.
			Rect parentBounds = this.container.containerData.getScaledBounds(this.container.initialZoom, this.container.zoom, this.container.isReversed());
			this.resultRect.left += parentBounds.left;
			this.resultRect.top += parentBounds.top;
			this.resultRect.right += parentBounds.left;
			this.resultRect.bottom += parentBounds.top;
		}
	}}
