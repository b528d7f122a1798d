/*
 * The event string joins "onPageChange" and the previous and current page values with slashes, and
 * it is passed together with the WebView to a context that implements PageChangeListener.
 */
package com.ralsavia.reader.plugin.events;

import android.content.Context;
import android.webkit.WebView;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Forwards a page change, with an optional anchor, to the hosting context.
 */
public class PageChangePlugin implements JsonActionHandler {
	private final WebView webView;

	public PageChangePlugin(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		try {
			Object previousHref = args.get(0);
			Object currentHref = args.get(1);
			String anchor = "";
			// The anchor is added only when there are exactly three arguments:
			// ["a.html","b.html","s2"] gives "onPageChange/a.html/b.html/s2".
			if(args.length() == 3) {
				anchor = "/" + args.get(2);
			}

			String selector = "onPageChange/" + previousHref + "/" + currentHref + anchor;

			if(context instanceof PageChangeListener) {
				PageChangeListener pageChangeListener = (PageChangeListener) context;
				pageChangeListener.onPageEvent(selector, webView);
			}

			// The script gets an empty reply even when the context is not a listener.
			callback.onMessage("");
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("error");
		}

	}
}
