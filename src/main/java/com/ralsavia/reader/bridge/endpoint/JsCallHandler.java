/*
 * Serves a JS request for a URL through the app's FileCache. The WebView's tag must hold a
 * CacheCallback, which is handed a JsResponseCallback before the cache fetches the URL with it.
 */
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
import org.json.JSONException;

/**
 * This class is used by JsBridge to handle JS calls.
 * 
 */
public class JsCallHandler implements JsonActionHandler {
	
	private final WebView webView;

	public JsCallHandler(WebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void handle(Context context, JSONArray args, JsonResultListener callback) {
		// If the tag is missing or is not a CacheCallback, nothing is called and the JS callback
		// gets no reply.
		Object tag = webView.getTag();
		if (tag != null && tag instanceof CacheCallback) {
			CacheCallback cacheCallback = (CacheCallback)tag;
			// Expects the context to be an Activity whose Application is an AppContext; any other
			// context makes these casts throw ClassCastException.
			FileCache cache = ((AppContext)((Activity)context).getApplication()).getNetworkManager();
			if (cache == null) {
				callback.onFailure("No file cache");
				return;
			}
			String url;
			try {
				url = args.getString(0);
				cacheCallback.onCacheLoaded(new JsResponseCallback(this,callback), url);
				cache.getFile(url, cacheCallback);
			} catch (JSONException je) {
				// A missing or non-string first argument is only logged, and no reply is sent.
				je.printStackTrace();
			}
		} 
	}
	

}
