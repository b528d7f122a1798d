/*
 * Runnable that UrlLaunchHandler posts to the main thread, so the URL is opened there; it holds
 * the context, URL and wrapped listener until run passes them to ReaderApplication.openUrl.
 */
package com.ralsavia.reader.bridge.account;

import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.JsonResultListener;

class UrlLaunchTask implements Runnable {

	final UrlLaunchHandler owner;
	final Context context;
	final String url;
	final JsonResultListener callback;

	UrlLaunchTask(UrlLaunchHandler owner, Context context, String url,
			JsonResultListener callback) {
		this.owner = owner;
		this.context = context;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		ReaderApplication.openUrl(context, url, callback);
	}
}
