package com.ralsavia.reader.activity.folioreader.listeners;

import android.support.v4.view.ee;

import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;

/**
 *	Forwards page changes of the pager to PPFolioReaderActivity.goToPage(). 
 */
public class PagerChangeListener extends ee {

	private final PPFolioReaderActivity activity;
	
	public PagerChangeListener(PPFolioReaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int position) {
		// The activity gets the new position before the superclass method runs.
		activity.goToPage(position);
		super.a(position);
	}
	
	@Override
    public void b(int value) {
    	super.b(value);
    }
}
