/*
 * Contract for a horizontal or vertical pager that SwipeTouchHandler drives. It covers item
 * selection, fake drags for finger-following swipes, adapter access and the swipe-related
 * switches.
 */
package com.ralsavia.reader.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralsavia.reader.util.navigation.PagerAdapterContract;
import com.ralsavia.reader.view.verticalviewpager.VerticalPageChangeListener;

public interface PagerView {

	/**
	 * smoothScroll chooses whether the change to index animates.
	 */
	public void setCurrentItem(int index, boolean smoothScroll);

	/**
	 * SwipeTouchHandler calls the fake-drag methods in order: beginFakeDrag, then fakeDragBy on
	 * moves, then endFakeDrag.
	 */
	public void fakeDragBy(float offset);

	boolean beginFakeDrag();

	void endFakeDrag();

	PagerAdapter getAdapter();

	int getCurrentItem();

	void notifyDataChanged();

	void setAdapter(PagerAdapterContract pagerAdapter);

	void setCurrentItem(int currentIndex);

	void setCurrentItemOnSwipe(int index);

	void setEnableGoNativeNext(boolean enableGoNativeNext);

	void setEnableGoNativePrev(boolean enableGoNativePrev);

	void setEnablePageChangeOnFling(boolean enablePageChangeOnFling);

	void setEnableSwipeBetweenSections(boolean enableSwipeBetweenSections);

	/**
	 * Two listener overloads let horizontal and vertical implementations each take their own
	 * listener type.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void setOnPageChangeListener(VerticalPageChangeListener listener);

}
