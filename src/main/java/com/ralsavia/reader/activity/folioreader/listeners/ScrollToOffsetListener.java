package com.ralsavia.reader.activity.folioreader.listeners;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.ralsavia.reader.view.folio.ContentStackView;

/**
 * Once the zoomed stack has been laid out, scrolls it to the computed position, one time.
 */
class ScrollToOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final StackGestureListener owner;
	final ContentStackView stackView;
	final Point stackPos;

	ScrollToOffsetListener(StackGestureListener owner, ContentStackView stackView, Point stackPos) {
		this.owner = owner;
		this.stackView = stackView;
		this.stackPos = stackPos;
	}

	@Override
	public void onGlobalLayout() {
		stackView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.scrollTo(stackPos);
	}
}
