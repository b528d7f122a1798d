/*
 * Wraps ViewPager so that page changes come from a SwipeTouchHandler instead of ViewPager's own
 * dragging. onInterceptTouchEvent passes every event, its x position and the current scrollX to
 * the handler but never claims the gesture. onTouchEvent returns false, so child views still
 * receive the touches. The PagerView switches for swiping between sections, flinging and native
 * next and previous are forwarded to the same handler.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsavia.reader.util.navigation.PagerAdapterContract;
import com.ralsavia.reader.view.verticalviewpager.VerticalPageChangeListener;

public class PPHorizontalViewPager extends ViewPager implements PagerView {
	/**
	 * One handler per pager; the constructors taking a handler let a caller supply it, and the
	 * others create a new one.
	 */
	private final SwipeTouchHandler swipeHelper;

	public PPHorizontalViewPager(final Context context) {
        this(context, new SwipeTouchHandler());
    }

    public PPHorizontalViewPager(final Context context, final AttributeSet attrs) {
        this(context, attrs, new SwipeTouchHandler());
    }

    public PPHorizontalViewPager(final Context context, final SwipeTouchHandler swipeHelper) {
        super(context);
        this.swipeHelper = swipeHelper;
    }

    public PPHorizontalViewPager(final Context context, final AttributeSet attrs, final SwipeTouchHandler swipeHelper) {
        super(context, attrs);
        this.swipeHelper = swipeHelper;
    }

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		swipeHelper.handleTouch(this, event, event.getX(), getScrollX());
		return false;
	}

	@Override
	public void notifyDataChanged() {
		// Tells the handler to cancel once the adapter data has changed.
		swipeHelper.cancel();
	}
	
	public void setTouchEnabled(final boolean touchEnabled) {
		swipeHelper.setPageChangeEnabled(touchEnabled);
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
        // The contract object must be a PagerAdapter; anything else makes this cast throw
        // ClassCastException.
        super.setAdapter((PagerAdapter) adapter);
    }

    @Override
    public void setOnPageChangeListener(VerticalPageChangeListener listener) {
        // Always throws, so a vertical listener can never be set on this pager.
        throw new IllegalArgumentException("An horizontal ViewPager should use only a horizontal OnPageChangeListener");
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
