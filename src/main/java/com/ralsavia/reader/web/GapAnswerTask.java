package com.ralsavia.reader.web;

import android.webkit.WebView;

/**
 * Runs one answer script in the page.
 */
class GapAnswerTask implements Runnable {

	final WebView webView;
	final String script;

	GapAnswerTask(WebView webView, String script) {
		this.webView = webView;
		this.script = script;
	}

	@Override
	public void run() {
		webView.loadUrl(script);
	}
}
