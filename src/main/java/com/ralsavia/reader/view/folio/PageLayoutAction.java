/*
 * Visitor that stacks pages, placing each at the stack's running height and then growing it, so
 * two 1024-high pages land at 0 and 1024 and leave stackHeight at 2048, with stackWidth the widest
 * page.
 */
package com.ralsavia.reader.view.folio;

import android.graphics.Rect;

import com.ralsavia.reader.folio.Dimensions;

class PageLayoutAction implements PageVisitor {
	final ContentStackView stack;
	final boolean reflow;
	final Rect bounds;


	PageLayoutAction(ContentStackView stack,
					 boolean reflow,
					 Rect bounds) {
		this.stack = stack;
		this.reflow = reflow;
		this.bounds = bounds;
	}


	@Override
	public void visit(PageView asset) {
		Dimensions dim = stack.placeItem(asset, stack.stackHeight);
		if (reflow) {
			stack.updateItem(asset, bounds, stack.zoomLevel);
		}
		stack.stackWidth = (int) Math.max(stack.stackWidth, dim.getWidth());
		stack.stackHeight = (int) (stack.stackHeight + dim.getHeight());
	}
}
