/*
 * A VerticalViewPager used as a PanelViewPager; it only adapts the adapter and listener setters to
 * the vertical pager.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ralsavia.reader.fragment.home.panels.list.PanelViewPager;
import com.ralsavia.reader.view.verticalviewpager.VerticalPageChangeListener;
import com.ralsavia.reader.view.verticalviewpager.VerticalViewPager;

public class PPInternalVerticalViewPager extends VerticalViewPager implements PanelViewPager {
	

	public PPInternalVerticalViewPager(Context context) {
		super(context);
	}
	
	
	public PPInternalVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnChangePageListener(ViewPager.OnPageChangeListener listener) {
		// The listener must also implement VerticalPageChangeListener; a plain ViewPager listener
		// makes this cast throw ClassCastException.
		super.setOnPageChangeListener((VerticalPageChangeListener)listener);
	}
	
}
