/*
 * Measures the WebView's on-screen bounds now through the WebViewBounds helper, which also stores
 * them for later cached reads, then replies with them.
 */
package com.ralsavia.reader.plugin.overlay;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

public class ScreenBoundsPlugin implements JsonActionHandler {
	private final WebViewBounds boundsHelper;

	public ScreenBoundsPlugin(WebViewBounds boundsHelper) {
		this.boundsHelper = boundsHelper;
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		boundsHelper.measureAndReport(callback);
	}
}
