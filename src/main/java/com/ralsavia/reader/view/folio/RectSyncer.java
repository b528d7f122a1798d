/*
 * Listener that, once data for its own item is ready, copies that item's scaled bounds into the
 * target rect; data for any other item is ignored.
 */
package com.ralsavia.reader.view.folio;

import android.graphics.Rect;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.OverlayDataListener;

class RectSyncer implements OverlayDataListener {
	final ContentStackView stack;
	final OverlayData item;
	final Rect target;


	RectSyncer(ContentStackView stack,
			   OverlayData item,
			   Rect target) {
		this.stack = stack;
		this.item = item;
		this.target = target;
	}


	@Override
	public void onDataReady(OverlayData overlayElement) {
		if (overlayElement.equals(item)) {
			Rect scaled = item.getScaledBounds(stack.scale, stack.zoomLevel, stack.isLandscape());
			// Written field by field so anyone holding the same Rect sees the new bounds.
			target.left = scaled.left;
			target.top = scaled.top;
			target.right = scaled.right;
			target.bottom = scaled.bottom;
		}
	}
}
