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
 * This class is used by JsBridge to handle JS invoke calls: a method name
 * and its string parameters are passed on to the FileCache.
 * 
 */
public class JsInvokeHandler implements JsonActionHandler {

	private final WebView webView;

	public JsInvokeHandler(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		Object tag = webView.getTag();
		if (tag != null && tag instanceof CacheCallback) {
			CacheCallback cacheCallback = (CacheCallback) tag;
			FileCache cache = ((AppContext) ((Activity) context)
					.getApplication()).getNetworkManager();
			if (cache == null) {
				callback.onFailure("No file cache");
				return;
			}
			String method;
			try {
				// Expects args as [method, [params...]], for example ["load", ["a", "b"]] giving
				// the params {"a", "b"}.
				JSONArray jParamsArr = args.getJSONArray(1);
				int leng = jParamsArr.length();
				String[] sParamsArr = new String[leng];
				for (int i = 0; i < leng; i++) {
					// Every parameter is read as a string; one unreadable entry aborts the whole
					// call.
					sParamsArr[i] = jParamsArr.getString(i);
				}
				// The method name is read only after all params, so a bad params array means
				// invoke is never called.
				method = args.getString(0);
				cache.registerDependencies(method, sParamsArr, cacheCallback);
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
		// Short of a missing file cache, replies with an empty message; it does not report whether invoke ran.
		callback.onMessage("");
	}

}
