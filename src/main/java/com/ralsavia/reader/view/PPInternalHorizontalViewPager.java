/*
 * A ViewPager for panel lists that maps PanelViewPager's listener setter onto ViewPager's own.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ralsavia.reader.fragment.home.panels.list.PanelViewPager;

public class PPInternalHorizontalViewPager extends ViewPager implements PanelViewPager {
	
	private boolean swipeEnabled = true;
	
	public PPInternalHorizontalViewPager(Context context) {
		super(context);
	}

	
	public PPInternalHorizontalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Registers the listener through setOnPageChangeListener, replacing any earlier one.
	 */
	@Override
	public void setOnChangePageListener(ViewPager.OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
	}
	
}
