/*
 * Web view client for an ad that sends clicked links to an external viewer, guards each page load
 * with a three-second timer, and reports completion or failure back to the PPAdView. Each page
 * start replaces any earlier timer with a new AdLoadTimeoutTask. A finished page cancels that
 * timer and shows the ad unless the URL is about:blank. Resource loads whose decoded URL contains
 * ppbt=safari are treated as clicks too.
 */
package com.ralsavia.reader.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.reader.analytics.AnalyticsManager;

import java.net.URLDecoder;
import java.util.Timer;

import junit.framework.Assert;

public class AdWebViewClient extends WebViewClient {

	/**
	 * At most one timer is live; it is cancelled and replaced on every page start.
	 */
	private Timer timer;
	private String pendingType;

	final PPAdView adView;

	public AdWebViewClient(PPAdView view) {
		Assert.assertNotNull(view);
		adView = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Every navigation inside the ad is handed off as an ACTION_VIEW intent and counted as a
		// click; returning true keeps the ad web view itself from navigating.
		Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		adView.getContext().startActivity(adIntent);
		view.stopLoading();
		AnalyticsManager.getInstance().trackAdClick(adView.getType(), url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.d("Ralsavia", "PPAdViewClient.onPageStarted - start loading url: " + url);

		AdLoadTimeoutTask task = new AdLoadTimeoutTask(this, url);

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Fires after 3000 ms unless onPageFinished cancels it first.
		timer.schedule(task, 3000);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (timer != null) {
			timer.cancel();
		}
		// about:blank is loaded when the ad is cleared, so it must not show the ad again.
		if (!"about:blank".equalsIgnoreCase(url)) {
			super.onPageFinished(view, url);

			adView.showAd(url);
		}
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		// Failures go straight to the ad view with the code, description and failing URL.
		adView.onAdFailed(errorCode, description, failingUrl);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		String decoded = URLDecoder.decode(url);
		if (decoded.contains("ppbt=safari")) {

			Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			adView.getContext().startActivity(adIntent);
			view.stopLoading();
			AnalyticsManager.getInstance().trackAdClick(adView.getType(), url);
		}
		super.onLoadResource(view, url);
	}

}
