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
 * This class is used by JsBridge to remove the CacheCallback set as the
 * WebView's tag from the FileCache for a given URL.
 * 
 */
public class JsUnregisterHandler implements JsonActionHandler {

	private final WebView webView;

	public JsUnregisterHandler(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		// Removes the tag's CacheCallback only for the URL in args[0], not for other URLs.
		Object tag = webView.getTag();
		if (tag != null && tag instanceof CacheCallback) {
			CacheCallback cacheCallback = (CacheCallback) tag;
			FileCache cache = ((AppContext) ((Activity) context)
					.getApplication()).getNetworkManager();
			if (cache == null) {
				callback.onFailure("No file cache");
				return;
			}
			try {
				String url = args.getString(0);
				cache.removeCallback(url, cacheCallback);
			} catch (JSONException je) {
				// A missing URL is only printed; nothing is removed.
				je.printStackTrace();
			}
		}
		// Short of a missing file cache, replies with an empty message, even when nothing was removed.
		callback.onMessage("");
	}

}
