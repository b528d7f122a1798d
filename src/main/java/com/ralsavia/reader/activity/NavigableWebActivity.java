/*
 * Sets up the shared web view activity with header, logo, close and navigation icons, and centres
 * a resized window. The intent's SHOW_NAVIGATION extra can turn navigation off.
 */
package com.ralsavia.reader.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

public class NavigableWebActivity extends PPAbstractWebViewActivity {
	
	public NavigableWebActivity() {
		super();
		headerVisible = true;
		showNavigation = true;
		showLogo = true;
		showClose = true;
		useLocalIndex = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must be set before super.onCreate, which builds the header from these flags.
		showNavigation = getIntent().getBooleanExtra("SHOW_NAVIGATION", true);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams lp) {
		lp.gravity = Gravity.CENTER;
		return lp;
	}

}
