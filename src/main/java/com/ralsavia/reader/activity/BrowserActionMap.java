/*
 * Maps three browser action view IDs to the action names "back", "forward" and "open-in-browser",
 * so a clicked ID can be looked up as a string.
 */
package com.ralsavia.reader.activity;

import android.util.SparseArray;

import com.ralsavia.reader.ViewIds;

class BrowserActionMap extends SparseArray<String> {

	final PPBrowserActivity activity;

	BrowserActionMap(PPBrowserActivity activity) {
		super();

		this.activity = activity;

		put(ViewIds.action_browser_back, "back");
		put(ViewIds.action_browser_forward, "forward");
		put(ViewIds.action_browser_open_external_browser,
				"open-in-browser");
	}

}
