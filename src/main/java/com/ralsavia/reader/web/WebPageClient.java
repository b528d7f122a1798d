/*
 * Routes navigation inside a web view. The close URL either finishes the host activity or tears
 * down the view, and gap URLs go to GapUrlHandler. Special URLs, or those carrying ppbt=, are
 * opened through ReaderApplication after the lifecycle context is put in VoidState, and the rest
 * load normally. Closing posts closeAction, by default a CloseWebViewTask working on this client's
 * webView, to the view's queue. The other callbacks log under the page label, and onPageFinished
 * also injects webview.js from the home folder when that file exists.
 */
package com.ralsavia.reader.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.state.VoidState;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.util.List;

public class WebPageClient extends WebViewClient {
	private final String pageUrl;
	/**
	 * Package-visible so CloseWebViewTask can pause, blank and detach it.
	 */
	final WebView webView;
	private final Activity activity;
	private final LifecycleContext listener;

	private final String closeUrl = "ralsavia://close";
	private final GapUrlHandler gapHandler;

	/**
	 * Default close action; the six-argument constructor replaces it.
	 */
	private Runnable closeAction = new CloseWebViewTask(this);
	/**
	 * When true and an activity exists, the close URL finishes the activity instead of closing
	 * only the view.
	 */
	private final boolean finishOnClose;

	//=====================================================================================
	// WebPageClient(Activity hostActivity, LifecycleContext lifecycleContext, WebView view, String url, boolean finishOnClose)
	//=====================================================================================
	public WebPageClient(Activity hostActivity, LifecycleContext lifecycleContext, WebView view, String url, boolean finishOnClose) {
		activity = hostActivity;
		this.listener = lifecycleContext;
		webView = view;
		// A null or empty url falls back to the web view's toString, used only as a log label.
		pageUrl = TextUtils.isEmpty(url) ? webView.toString() : url;
		gapHandler = new GapUrlHandler(view);
		this.finishOnClose = finishOnClose;
	}

	//=====================================================================================
	// WebPageClient(Activity hostActivity, LifecycleContext lifecycleContext, WebView view, String url, boolean finishOnClose, Runnable closeAction)
	//=====================================================================================
	public WebPageClient(Activity hostActivity, LifecycleContext lifecycleContext, WebView view, String url, boolean finishOnClose, Runnable closeAction) {
		this(hostActivity, lifecycleContext, view, url, finishOnClose);
		this.closeAction = closeAction;
	}

	//=====================================================================================
	// boolean shouldOverrideUrlLoading(WebView view, String url)
	//=====================================================================================
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("PPFragmentWebViewClient.shouldOverrideUrlLoading" + " - [" + pageUrl + "] " + url);

		// Null URLs go straight to the default handling before any check below.
		if (url == null) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		if (isCloseUrl(url)) {
			if (finishOnClose && activity != null) {
				activity.finish();
			} else {
				closeWebView();
			}

			// True in both branches, so the close URL itself is never loaded.
			return true;
		}

		if (url.startsWith("ralsavia://gap/")) {
			gapHandler.handleUrl(url);
			return true;
		}

		// The listener moves to VoidState before the URL opens; either step is skipped when its
		// object is null, yet the URL is still consumed.
		if (PPUtilities.isSpecialUrl(url) || (url.contains("ppbt="))) {
			if (null != listener) {
				listener.setState(new VoidState(listener));
			}

			if (null != activity) {
				ReaderApplication.openUrl(activity, url);
			}

			return true;
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	//=====================================================================================
	// boolean isCloseUrl(String url)
	//=====================================================================================
	private boolean isCloseUrl(String url) {
		// A URL counts as close when it equals the close URL ignoring case, or when it is
		// hierarchical with at least three path segments, the first being openUrl and the second
		// the close URL, both ignoring case.
		boolean isClose = closeUrl.equalsIgnoreCase(url);
		Uri uri = Uri.parse(url);

		if (!isClose && uri.isHierarchical()) {
			List<String> params = uri.getPathSegments();
			isClose = params.size() >= 3 ? "openUrl".equalsIgnoreCase(params.get(0)) && closeUrl.equalsIgnoreCase(params.get(1)) : false;
		}
		return isClose;
	}

	//=====================================================================================
	// void closeWebView()
	//=====================================================================================
	private void closeWebView() {
		// Posting instead of running directly makes the teardown happen on the view's thread after
		// this callback returns.
		webView.post(closeAction);
	}

	//=====================================================================================
	// void onLoadResource (WebView view, String url)
	//=====================================================================================
	@Override
	public void onLoadResource (WebView view, String url) {
		Log.d("Ralsavia", "PPFragmentWebViewClient.onLoadResource" + " - [" + pageUrl + "] " + url);
		super.onLoadResource(view, url);
	}

	//=====================================================================================
	// void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	//=====================================================================================
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("Ralsavia", "PPFragmentWebViewClient.onReceivedError: " + "[" + pageUrl + "] " + 
				"Error code=" + errorCode + " Description=" + description + " URL=" + failingUrl);
	}

	//=====================================================================================
	// void onPageStarted(WebView view, String url, Bitmap favicon)
	//=====================================================================================
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("Ralsavia", "PPFragmentWebViewClient.onPageStarted - [" + pageUrl + "] Started page loading: " + url);
		super.onPageStarted(view, url, favicon);
	}

	//=====================================================================================
	// void onPageFinished(WebView view, String url)
	//=====================================================================================
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d("Ralsavia", "PPFragmentWebViewClient.onPageFinished - [" + pageUrl + "] Finished page loading: " + url);
		// The script is looked up on each finished page; nothing is injected when the file is
		// absent.
		final String webViewJs = PPUtilities.getHomeFolderPath() + "/" + "webview.js";

		if (new File(webViewJs).exists()) {
			// The whole file runs as a javascript: URL in the page that just finished loading.
			view.loadUrl("javascript:" + PPUtilities.readFileAsString(webViewJs, "UTF-8"));
		}

		super.onPageFinished(view, url);
		// resumeTimers applies to all web views in the process, not only this one, and runs after
		// every page load.
		view.resumeTimers();
	}

}
