package com.ralsavia.reader.activity;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * Web page in a window centred over the previous screen, with a header and a close button.
 */
public class PopoverActivity extends PPAbstractWebViewActivity {

	public PopoverActivity() {
		super();
		headerVisible = true;
		showNavigation = false;
		showLogo = false;
		showClose = true;
		useLocalIndex = true;
	}

	@Override
	protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams lp) {
		lp.gravity = Gravity.CENTER;
		return lp;
	}
}
