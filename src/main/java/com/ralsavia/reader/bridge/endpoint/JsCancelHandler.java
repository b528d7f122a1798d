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
 * This class is used by JsBridge to handle JS cancel calls for a given URL.
 * 
 */
public class JsCancelHandler implements JsonActionHandler {

	private final WebView webView;

	public JsCancelHandler(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		// Cancel request
		Object tag = webView.getTag();
		// Without a CacheCallback tag there is nothing to cancel.
		if (tag != null && tag instanceof CacheCallback) {
			CacheCallback cacheCallback = (CacheCallback) tag;
			FileCache cache = ((AppContext) ((Activity) context)
					.getApplication()).getNetworkManager();
			if (cache == null) {
				callback.onFailure("No file cache");
				return;
			}
			try {
				// Cancels only this tag's request for the URL in args[0].
				String url = args.getString(0);
				cache.cancel(url, cacheCallback);
			} catch (JSONException je) {
				// A missing URL is only printed; no request is cancelled.
				je.printStackTrace();
			}

		}
		// Short of a missing file cache, replies with an empty message, even if nothing was cancelled.
		callback.onMessage("");
	}

}
