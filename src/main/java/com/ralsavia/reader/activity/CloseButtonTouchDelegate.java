/*
 * Posted to the header frame's message queue, it makes a click on the close button finish the
 * activity. It also installs a TouchDelegate on the button's parent with an enlarged tap
 * rectangle.
 */
package com.ralsavia.reader.activity;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

class CloseButtonTouchDelegate implements Runnable {
	
	final PPAbstractWebViewActivity activity;
	final ImageView closeButton;
	private final View container;
	
	CloseButtonTouchDelegate(PPAbstractWebViewActivity activity, ImageView closeButton, View container) {
		this.activity = activity;
		this.closeButton = closeButton;
		this.container = container;
	}
	
	@Override
	public void run() {
		closeButton.setOnClickListener(new CloseButtonClickListener(this));
		
		Rect buttonHitRect = new Rect();
		closeButton.getHitRect(buttonHitRect);
		
		// Enlarge the touch area of the close button
		buttonHitRect.left -= 50;
		buttonHitRect.top -= 25;
		buttonHitRect.right += 50;
		buttonHitRect.bottom += 75;
		TouchDelegate touchDelegate = new TouchDelegate(buttonHitRect, closeButton);
		
		// The parent must be a View to hold the delegate; otherwise only the click listener is
		// installed.
		if (View.class.isInstance(closeButton.getParent())) {
			((View) closeButton.getParent()).setTouchDelegate(touchDelegate);
		}
	}

}
