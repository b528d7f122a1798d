package com.ralsavia.reader.activity.folioreader.adapter;

import android.view.ViewTreeObserver;

import com.ralsavia.reader.view.folio.ContentStackView;
import com.ralsavia.reader.view.folio.StackHorScrollView;
import com.ralsavia.reader.view.folio.StackVertScrollView;

/**
 * Once the refreshed stack of the page being left has been laid out, puts its scrolls back to the
 * start of its current page, one time.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final FolioPagerAdapter owner;
	final ContentStackView contentStack;
	final StackHorScrollView horizontalScroll;
	final StackVertScrollView verticalScroll;

	GlobalLayoutListener(FolioPagerAdapter owner, ContentStackView contentStack,
			StackHorScrollView horizontalScroll, StackVertScrollView verticalScroll) {
		this.owner = owner;
		this.contentStack = contentStack;
		this.horizontalScroll = horizontalScroll;
		this.verticalScroll = verticalScroll;
	}

	@Override
	public void onGlobalLayout() {
		contentStack.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		horizontalScroll.resetScroll();
		verticalScroll.realignToCurrPage();
	}
}
