package com.ralsavia.reader.activity;

import android.util.SparseArray;

import com.ralsavia.reader.ResourceIds2;

/**
 * Maps browser menu item ids to action name strings.
 */
class BrowserActionMap extends SparseArray<String> {

	final PPBrowserActivity activity;

	BrowserActionMap(PPBrowserActivity activity) {
		super();

		this.activity = activity;

		put(ResourceIds2.action_browser_back, "back");
		put(ResourceIds2.action_browser_forward, "forward");
		put(ResourceIds2.action_browser_open_external_browser,
				"open-in-browser");
	}

}
