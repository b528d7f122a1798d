/*
 * Vertical pager whose paging is left entirely to a SwipeTouchHandler, which watches touches on
 * their way to the children. The pager never consumes a touch itself. The PagerView settings and
 * page requests are forwarded to that same handler.
 */
package com.ralsavia.reader.view.verticalviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsavia.reader.util.navigation.PagerAdapterContract;
import com.ralsavia.reader.view.PagerView;
import com.ralsavia.reader.view.SwipeTouchHandler;

/**
 * The newsstand's vertical pager: like PPHorizontalViewPager, paging is driven by a
 * SwipeTouchHandler, here along y.
 */
public class PPVerticalViewPager extends VerticalViewPager implements PagerView {
	private final SwipeTouchHandler swipeHelper = new SwipeTouchHandler();

	public PPVerticalViewPager(Context context) {
		super(context);
	}

	public PPVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning false without calling super turns off ViewPager's own dragging, and with it
	 * VerticalViewPager's x/y swap.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Every touch passes through here before any child gets it, so the handler sees each event.
	 * Returning false never takes the stream from the children. The raw y is passed because the
	 * parent's swap is skipped.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		swipeHelper.handleTouch(this, event, event.getY(), getScrollX());
		return false;
	}

	/**
	 * A change of data cancels any swipe the handler is tracking.
	 */
	@Override
	public void notifyDataChanged() {
		swipeHelper.cancel();
	}

	@Override
	public void setEnableSwipeBetweenSections(boolean allowed) {
		swipeHelper.setEnableSwipeBetweenSections(allowed);
	}

	@Override
	public void setCurrentItemOnSwipe(int item) {
		swipeHelper.goToPageIfAllowed(this, item);
	}

	@Override
	public void setEnablePageChangeOnFling(boolean enable) {
		swipeHelper.setEnablePageChangeOnFling(enable);
	}

	@Override
	public void setAdapter(PagerAdapterContract adapter) {
		// The adapter must also be a PagerAdapter, or this cast throws ClassCastException.
		super.setAdapter((PagerAdapter) adapter);
	}

	@Override
	public void setEnableGoNativeNext(boolean allow) {
		swipeHelper.setEnableGoNativeNext(allow);
	}

	@Override
	public void setEnableGoNativePrev(boolean allow) {
		swipeHelper.setEnableGoNativePrev(allow);
	}
}
