package com.ralsavia.reader.bridge.account;

import android.content.Context;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UrlLaunchHandler {

	/**
	 * This method opens a URL on the main thread. The callback receives the
	 * outcome, or a network error if the URL can't be opened.
	 * 
	 * @param context
	 * @param url
	 * @param callback
	 */
	protected void openUrl(Context context, String url,
			JsonResultListener callback) {
		// Only object results and failure objects reach the caller through this wrapper.
		JsonResultListener listener = new ActionResultCallback(this, callback);
		AppContext app = ReaderApplication.getInstance();
		// The URL is opened only while isDownloading() returns true; otherwise the fixed
		// network-error object is sent.
		if (app.isDownloading()) {
			UrlLaunchTask task = new UrlLaunchTask(this, context, url, listener);
			ReaderApplication.postOnMainThread(task);
		} else { // Quit if the network is down.
			try {
				// This failure goes straight to callback, not through the wrapper.
				callback.onFailureObject(new JSONObject(
						"{\"error\":\"Network error\",\"result\":\"error\"}"));
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
	}

}
