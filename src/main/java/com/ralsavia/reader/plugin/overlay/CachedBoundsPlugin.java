/*
 * Replies with the WebView bounds last stored by the WebViewBounds helper, measuring them first if
 * none are stored yet.
 */
package com.ralsavia.reader.plugin.overlay;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

public class CachedBoundsPlugin implements JsonActionHandler {
	private final WebViewBounds boundsHelper;

	public CachedBoundsPlugin(WebViewBounds boundsHelper) {
		this.boundsHelper = boundsHelper;
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		boundsHelper.reportCachedBounds(callback);
	}
}
