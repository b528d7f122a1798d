package com.ralsavia.reader.view;

import android.webkit.WebViewClient;

import java.util.TimerTask;

/**
 * Fires when an ad page has not finished loading in time: on the ad view's thread it is reported
 * as a failed load, which schedules the next try.
 */
class AdLoadTimeoutTask extends TimerTask {
	final AdWebViewClient client;
	final String url;

	AdLoadTimeoutTask(AdWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void run() {
		client.adView.post(new Runnable() {
			@Override
			public void run() {
				client.adView.onAdFailed(WebViewClient.ERROR_TIMEOUT, "timeout", url);
			}
		});
	}
}
