package com.ralsavia.reader.bridge.endpoint;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.filecache.CacheCallback;
import com.ralsavia.reader.util.filecache.FileCache;

import org.json.JSONArray;

/**
 * This class is used by JsBridge to register the CacheCallback set as the
 * WebView's tag with the FileCache.
 * 
 */
public class JsRegisterHandler implements JsonActionHandler {

	private final WebView webView;

	public JsRegisterHandler(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		// Without a CacheCallback tag nothing is registered.
		Object tag = webView.getTag();
		if (tag != null && tag instanceof CacheCallback) {
			CacheCallback cacheCallback = (CacheCallback) tag;
			// Assumes context is an Activity whose Application is an AppContext.
			FileCache cache = ((AppContext) ((Activity) context)
					.getApplication()).getNetworkManager();
			if (cache == null) {
				callback.onFailure("No file cache");
				return;
			}
			cache.addListener(args.optString(0), cacheCallback);
		}
		// Short of a missing file cache, replies with an empty message, whether or not a callback was registered.
		callback.onMessage("");
	}

}
