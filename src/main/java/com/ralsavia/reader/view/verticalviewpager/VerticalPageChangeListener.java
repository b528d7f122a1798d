package com.ralsavia.reader.view.verticalviewpager;

/**
 * Told of the page changes of a VerticalViewPager; positions count from the top.
 */
public interface VerticalPageChangeListener {

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
