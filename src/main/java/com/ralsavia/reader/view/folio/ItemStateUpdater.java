/*
 * When an overlay's data is ready, builds its view from the stack's context, canvas, scale,
 * listeners, scroll state and pager, applies its layout, adds it to the overlay canvas and then
 * sets its state; a null view adds nothing.
 */
package com.ralsavia.reader.view.folio;

import android.graphics.Rect;

import com.ralsavia.reader.folio.ContentState;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.OverlayDataListener;
import com.ralsavia.reader.view.folio.overlay.OverlayView;

class ItemStateUpdater implements OverlayDataListener {
	final ContentStackView stack;
	final boolean reflow;
	final Rect oldBounds;


	ItemStateUpdater(ContentStackView stack,
					 boolean reflow,
					 Rect oldBounds) {
		this.stack = stack;
		this.reflow = reflow;
		this.oldBounds = oldBounds;
	}


	@Override
	public void onDataReady(OverlayData item) {
		OverlayView view = item.obtainView(stack.getContext(), stack, stack.overlaysCanvas, reflow, stack.scale, stack.viewListener, stack.verticalScroll, stack.pager);

		if (view != null) {
			Rect itemBounds = item.getScaledBounds(stack.scale, stack.zoomLevel, stack.isLandscape());
			ContentState stateToSet = stack.renderingMode;
			// An active rendering mode is lowered to visible for items whose scaled bounds miss
			// oldBounds: with oldBounds (0,0,768,1024), an item at (0,1100,300,1400) does not
			// intersect, so it only becomes visible.
			if (stateToSet == ContentState.ContentActive && !Rect.intersects(itemBounds, oldBounds)) {
				stateToSet = ContentState.ContentVisible;
			}
			ElementParser.applyLayout(item, view, stack.scale, stack.zoomLevel, reflow);
			stack.overlaysCanvas.addOverlay(view, stack.touchHandler);
			item.setState(stateToSet, reflow);
		}
	}
}
