package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.folio.ContentStackData;

/**
 * A {@link HorizontalScrollView} that contains subcomponents of
 * a Folio ContentStack.
 */
public class StackHorScrollView extends HorizontalScrollView {

	ScrollSettler scrollHelper;

	public StackHorScrollView(Context context) {
		super(context);
		initHelper();
	}

	public StackHorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelper();
	}

	public StackHorScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelper();
	}

	private void initHelper() {
		scrollHelper = new ScrollSettler(this);
	}

	/**
	 * We force the Child {@link ContentStackView} to be invisible to Touch Events.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting lets the child ContentStackView receive every touch.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are not handled by this view.
		return false;
	}

	/**
	 * Gets the child ContentStackView
	 * @return the child ContentStackView
	 */
	private ContentStackView getContentStack() {
		// A child with this id must exist, or the callers below throw NullPointerException.
		ContentStackView answer = (ContentStackView) findViewById(ViewIds.folio_contentstack);
		return answer;
	}

	/**
	 * Ignores external scroll requests; scrolling is done through {@link #scrollToOffset(int)}
	 * and {@link #resetScroll()}.
	 */
	@Override public void scrollTo(int x, int y) {
	}

	/**
	 * Scrolls the {@link StackHorScrollView} to the specified offset and lets the
	 * {@link ContentStackView} render its visible items unless they are suspended.
	 * @param x horizontal position of the scroller
	 */
	public void scrollToOffset(int x) {
		// Vertical position is always 0 here; the vertical scroll view owns it.
		super.scrollTo(x, 0);
		ContentStackView contentStack = getContentStack();
		contentStack.refreshIfNotSuspended();
	}

	/**
	 * Starts the fling animation
	 * @param velocityX the initial horizontal velocity
	 */
	@Override
	public void fling(int velocityX) {
		// The helper is started before the fling begins.
		scrollHelper.start();
		super.fling(velocityX);
	}

	/**
	 * Updates the stack data unless the scroll helper still has a pending scroll.
	 */
	public void syncContentStack() {
		// While scrollHelper reports a pending scroll, the update is skipped; syncContentStackNow
		// always runs it.
		if (!scrollHelper.isPending()) {
			updateStackData();
		}
	}

	/**
	 * Performs a synchronous update of the {@link ContentStackView}
	 * shown fragment and its {@link ContentStackData}.
	 */
	public void syncContentStackNow() {
		updateStackData();
	}

	/**
	 * call refreshVisibleItems to trigger actual invalidation and update the stack data
	 */
	public void updateStackData() {
		ContentStackView contentStack = getContentStack();
		contentStack.refreshVisibleItems();
		ContentStackData stackData = contentStack.getStackData();
		// The page count is given the current horizontal scroll offset.
		if(stackData != null) stackData.setPageCount(getScrollX());
	}

	/**
	 * set horizontal scroll to 0
	 */
	public void resetScroll() {
		super.scrollTo(0, 0);
	}

}
