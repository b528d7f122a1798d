/*
 * Listener that turns the string form of each configuration value into a color, with Color.BLACK
 * passed as the default, and applies it as the text color of its view, which must be a TextView.
 */
package com.ralsavia.paperlitsp.liveconfig;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.reader.util.PPUtilities;

/**
 * Applies text color changes to a view.
 */
class TextColorListener
		extends BaseViewListener {

	final LiveConfigurationManager manager;

	TextColorListener(final LiveConfigurationManager manager, final View view) {
		super(view);
		this.manager = manager;
	}

	@Override
	public void onValue(final Object newValue) {
		int color = PPUtilities.getColorWithDefault(newValue.toString(), Color.BLACK);
		TextView textView = (TextView)getView();
		textView.setTextColor(color);
	}
}
