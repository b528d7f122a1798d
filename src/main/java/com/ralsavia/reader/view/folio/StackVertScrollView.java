/*
 * Vertical scroller over the content stack that consumes no touches and ignores plain scrollTo; it
 * moves through scrollVerticalTo, the scroll animator and fling. Each move records its direction,
 * updates the current page from the offset and refreshes the stack. Pages snap unless the stack is
 * zoomed past 1 or its data supports the current orientation; otherwise the view settles where it
 * is.
 */
package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.folio.ContentStackData;

public class StackVertScrollView extends InterceptScrollView {
	private int currPage;
	/**
	 * 1 after a move down, -1 after a move up; it starts at 0, so scrollToNextPage first targets
	 * the current page.
	 */
	private int scrollDirection;
	private ScrollAnimator scroller;


	public StackVertScrollView(Context context) {
		super(context);
		initScroller();
	}


	public StackVertScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}


	public StackVertScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}


	private void initScroller() {
		scroller = new ScrollAnimator(this);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}


	private ContentStackView getContentStack() {
		// The lookup can return null; allChildrenVisible, canSnapPages and isZoomedOrLandscape
		// handle that, while the other callers expect a stack.
		return (ContentStackView) findViewById(ViewIds.folio_contentstack);
	}


	/**
	 * Updates the current page from the current vertical scroll position.
	 */
	public void allChildrenVisible() {
		ContentStackView stack = getContentStack();
		if (stack != null) {
			currPage = stack.pageAtOffset(getScrollY());
		}
	}


	public void updateCurrPage(int scrollY) {
		ContentStackView stack = getContentStack();
		currPage = stack.pageAtOffset(scrollY);
	}


	public void scrollToPage(int newY) {
		scrollVerticalTo(newY);
		if (canSnapPages()) {
			animateToPage(currPage, 0);
		} else {
			settle();
		}
	}


	@Override
	public void scrollTo(int x, int y) {
		// do nothing
	}


	@Override
	public void scrollVerticalTo(int y) {
		if (scroller != null) {
			scroller.stopScroll();
		}
		scrollAndNotify(y);
	}


	protected void scrollAndNotify(int y) {
		// A request for the current offset is a no-op with no page update or refresh; from 1024 to
		// 1500 the direction becomes 1 and the page is looked up at 1500.
		if (y != getScrollY()) {
			int oldY = getScrollY();

			if (y > oldY) {
				scrollDirection = 1;
			} else if (y < oldY) {
				scrollDirection = -1;
			} else {
				scrollDirection = 0;
			}

			super.scrollVerticalTo(y);
			updateCurrPage(y);
			getContentStack().refreshIfNotSuspended();
		}
	}


	public void snapToPage() {
		if (scroller.isFlinging() || !canSnapPages()) {
			settle();
		} else {
			scrollToNextPage();
		}
	}


	public void settle() {
		allChildrenVisible();
		ContentStackView stack = getContentStack();
		stack.refreshVisibleItems();
		ContentStackData stackData = stack.getStackData();
		if (stackData != null) {
			stackData.setPageIndex(getScrollY());
		}
	}


	public void alignToCurrPage() {
		if (canSnapPages()) {
			animateToPage(currPage, 0);
		} else {
			settle();
		}
	}


	public void realignToCurrPage() {
		if (canSnapPages()) {
			animateToPage(currPage, 0);
		}
	}


	//
	// Scroller
	//

	@Override
	public void fling(int velocityY) {
		ContentStackView stack = getContentStack();

		// When neither zoomed nor in a data-supported orientation, the velocity is ignored and the
		// view moves one page in the last direction; otherwise the animator flings between 0 and
		// the stack's scroll range.
		if (!isZoomedOrLandscape()) {
			scrollToNextPage();
		} else {
			int currY = getScrollY();
			int bottomY = stack.scrollRange(false);

			scroller.startFling(0, currY, 0, velocityY, 0, 0, 0, bottomY);
		}
	}


	public boolean canSnapPages() {
		boolean canSnap = true;

		ContentStackView stack = getContentStack();
		if (stack != null) {
			ContentStackData stackData = stack.getStackData();
			if (stackData != null && (stackData.supportsOrientation(getResources().getConfiguration().orientation)
					|| stack.getZoomLevel() > 1.0f)) {
				canSnap = false;
			}
		}

		return canSnap;
	}


	/**
	 * Animates to the adjacent page in the direction of the last scroll.
	 */
	protected void scrollToNextPage() {
		animateToPage(currPage + scrollDirection, 0);
	}


	/**
	 * Animates the scroll to the offset the content stack gives for the specified page.
	 *
	 * @param pageIndex index of the page
	 * @param y position inside the page
	 */
	public void animateToPage(int pageIndex, float y) {
		ContentStackView stack = getContentStack();
		// startScroll takes a delta: from offset 900 to a page at 1024 it scrolls by 124.
		int newY = stack.offsetForPage(pageIndex, y);

		int currY = getScrollY();
		scroller.startScroll(0, currY, 0, newY - currY);
	}


	/**
	 * Checks if the StackView is zoomed or if the stack data supports the current orientation.
	 *
	 * @return boolean
	 */
	private boolean isZoomedOrLandscape() {
		boolean result = false;

		ContentStackView stack = getContentStack();
		if (stack != null) {
			if (stack.getZoomLevel() > 1.0f) {
				result = true;
			} else {
				ContentStackData stackData = stack.getStackData();
				if (stackData != null && stackData.supportsOrientation(getResources().getConfiguration().orientation)) {
					result = true;
				}
			}
		}

		return result;
	}


	public int getCurrPage() {
		return currPage;
	}

}
