/*
 * Holds the overlay views of a content stack, adding each overlay only once by matching its tag
 * against views already in the layout and giving new overlays touch and gesture handling when an
 * adapter is passed.
 */
package com.ralsavia.reader.view.folio;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralsavia.reader.activity.folioreader.listeners.ScrubberAdapters;
import com.ralsavia.reader.view.folio.overlay.OverlayView;

public class OverlaysLayout extends RelativeLayout {

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public OverlaysLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public OverlaysLayout(Context context) {
		super(context);
	}

	public OverlaysLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OverlaysLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean addOverlay(OverlayView view, ScrubberAdapters thumbAdapter) {
		boolean answer = false;
		// If a view with the same tag is already in this layout, nothing is added and no listener
		// is set, so the call returns false; true means the view was newly added.
		if (findViewWithTag(view.getTag()) == null) {
			this.addView(view);
			if(thumbAdapter != null) view.setTouchAndGesturesListener(thumbAdapter);
			answer = true;
		}
		return answer;
	}
}
