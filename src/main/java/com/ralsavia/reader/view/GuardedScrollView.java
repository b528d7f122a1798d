/*
 * Horizontal scroll view that ignores touch, returning false, while any page inside it is not
 * visible.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.ralsavia.reader.view.folio.InterceptScrollView;

public class GuardedScrollView extends HorizontalScrollView {

	public GuardedScrollView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !hasHiddenChild() && super.onTouchEvent(ev);
	}

	/**
	 * Reads the single child, unwrapping one InterceptScrollView level, and returns true at the
	 * first grandchild whose visibility is INVISIBLE or GONE. An empty container gives false.
	 */
	private boolean hasHiddenChild() {
		boolean result = false;
		
		ViewGroup container = (ViewGroup)this.getChildAt(0);
		if(container instanceof InterceptScrollView) {
			container = (ViewGroup)container.getChildAt(0);
		}
		for(int i=0; i<container.getChildCount(); i++) {
			result = container.getChildAt(i).getVisibility()!=View.VISIBLE;
			if(result) {
				break;
			}
		}
		
		return result;
	}
}
