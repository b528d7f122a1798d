/*
 * Measures the WebView's rectangle in screen coordinates, keeps the last result, and sends it to
 * the script as a string holding width, height, x and y.
 */
package com.ralsavia.reader.plugin.overlay;

import android.graphics.RectF;
import android.webkit.WebView;

import com.ralsavia.reader.util.JsonResultListener;

public class WebViewBounds {
	/**
	 * Null until the first measurement; each measureAndReport call replaces it.
	 */
	private RectF bounds;
	private final WebView webView;

	public WebViewBounds(WebView webView) {
		this.webView = webView;
	}

	void measureAndReport(JsonResultListener callback) {
		int[] location = new int[2];
		webView.getLocationOnScreen(location);
		bounds = new RectF(location[0],
			location[1],
			location[0] + webView.getWidth(),
			location[1] + webView.getHeight());
		sendBounds(bounds, callback);
	}

	void reportCachedBounds(JsonResultListener callback) {
		// Before any bounds were cached, they are measured now.
		if (bounds == null) {
			measureAndReport(callback);
		} else {
			sendBounds(bounds, callback);
		}
	}

	/**
	 * The float values are cut to ints; a 1080 by 1600 view at (0, 100) gives "{width: 1080,
	 * height: 1600, x: 0, y: 100}".
	 */
	private void sendBounds(RectF bounds, JsonResultListener callback) {
		//After checking the bounds, we need to notify them to the jso
		String frameForJSO = String.format("{width: %d, height: %d, x: %d, y: %d}",
											(int) bounds.width(),
											(int) bounds.height(),
											(int) bounds.left,
											(int) bounds.top);
		callback.onMessage(frameForJSO);
	}
}
