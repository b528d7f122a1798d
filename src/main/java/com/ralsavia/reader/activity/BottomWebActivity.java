/*
 * Sets up the shared web view activity with a header, logo and close button but no navigation
 * icons, and pins a resized window to the screen bottom.
 */
package com.ralsavia.reader.activity;

import android.view.Gravity;
import android.view.WindowManager;

public class BottomWebActivity extends PPAbstractWebViewActivity {
	
	public BottomWebActivity() {
		super();
		headerVisible = true;
		showNavigation = false;
		showLogo = true;
		showClose = true;
		useLocalIndex = true;
	}
	
	@Override
	protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams lp) {
		lp.gravity = Gravity.BOTTOM;
		return lp;
	}

}
