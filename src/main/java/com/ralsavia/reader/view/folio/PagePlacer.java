/*
 * Visitor that updates each page for the given bounds at the stack's current zoom level.
 */
package com.ralsavia.reader.view.folio;

import android.graphics.Rect;

class PagePlacer implements PageVisitor {
	final ContentStackView stack;
	final Rect bounds;


	PagePlacer(ContentStackView stack,
			   Rect bounds) {
		this.stack = stack;
		this.bounds = bounds;
	}


	@Override
	public void visit(PageView asset) {
		stack.updateItem(asset, bounds, stack.zoomLevel);
	}
}
