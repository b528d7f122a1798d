/*
 * Listener that turns the string form of each configuration value into a color, with Color.BLACK
 * passed as the default, and sets it as its view's background color.
 */
package com.ralsavia.paperlitsp.liveconfig;

import android.graphics.Color;
import android.view.View;

import com.ralsavia.reader.util.PPUtilities;

/**
 * Applies background color changes to a view.
 */
class BackgroundColorListener
		extends BaseViewListener {
	
	final LiveConfigurationManager manager;
	
	BackgroundColorListener(final LiveConfigurationManager manager, final View view) {
		super(view);
		this.manager = manager;
	}
	
	@Override
	public void onValue(final Object newValue) {
		int color = PPUtilities.getColorWithDefault(newValue.toString(), Color.BLACK);
		getView().setBackgroundColor(color);
	}
}
