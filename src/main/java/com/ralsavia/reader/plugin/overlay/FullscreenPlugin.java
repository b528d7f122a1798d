/*
 * Calls postExitFullscreen on the WebView and replies empty 500 ms later through FullscreenTask; a
 * WebView that is not a TappableWebView gets an empty failure instead.
 */
package com.ralsavia.reader.plugin.overlay;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.view.TappableWebView;

import org.json.JSONArray;

public class FullscreenPlugin implements JsonActionHandler {
	private final WebView webView;

	public FullscreenPlugin(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		// The cast throws before the delayed reply is posted, so in that case only the failure
		// reply is sent.
		try {
			( (TappableWebView) webView ).postExitFullscreen();
			// Reply to the script after a short delay
			webView.postDelayed(new FullscreenTask(this, callback), 500);
		} catch (ClassCastException e) {
			Log.d(
				"Ralsavia", "WebViewOverlayViewPlugin.goFullscreen - " +
					"Only Folio webviews can use this call",
				e
			);
			callback.onFailure("");
		}
	}
}
