/*
 * Default touch dispatcher for FolioPagerAdapter pages: it passes null as the second super
 * argument and consumes no touch, since onTouch always returns false.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavia.reader.ui.TouchDispatcher;

class PageGestureListener extends TouchDispatcher {
	
	final FolioPagerAdapter owner;
	
	PageGestureListener(FolioPagerAdapter parent, Context context) {
		super(context, null);
		
		owner = parent;
	}
	
	// Touches are never consumed here
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        return false;
	}
}
