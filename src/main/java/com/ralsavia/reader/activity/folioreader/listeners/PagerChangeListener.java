/*
 * Passes each page the pager selects to the reader activity's goToPage, then lets the base
 * listener handle it; scroll state changes go straight to the base class.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import android.support.v4.view.ViewPager;

import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;

/**
 *	Forwards page changes of the pager to PPFolioReaderActivity.goToPage(). 
 */
public class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final PPFolioReaderActivity activity;
	
	public PagerChangeListener(PPFolioReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// The position is the pager's page index, passed on unchanged.
		activity.goToPage(position);
		super.onPageSelected(position);
	}
	
	@Override
    public void onPageScrollStateChanged(int value) {
    	super.onPageScrollStateChanged(value);
    }
}
