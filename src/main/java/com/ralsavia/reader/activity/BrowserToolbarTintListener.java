/*
 * Tints each icon of a browser activity's menu with a colour that arrives through a remote value
 * callback.
 */
package com.ralsavia.reader.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Menu;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;
import com.ralsavia.reader.util.PPUtilities;

class BrowserToolbarTintListener implements FirebaseValueCallback {
	
	final PPBrowserActivity activity;
	final Menu menu;

	BrowserToolbarTintListener(PPBrowserActivity activity, Menu menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public void onValue(Object value) {
		// Opaque white is passed as the default colour string. SRC_IN keeps each icon's shape and
		// replaces its colour.
		int color = Color.parseColor(PPUtilities.getColorStringWithDefault(value.toString(), "#FFFFFFFF"));
		for (int i = 0; i < this.menu.size(); i++) {
			this.menu.getItem(i).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
	}
}
