/*
 * Routes WebView navigation by URL text: "navto:" and "goto:" links go to the LinkHandler, URLs
 * ending in ".pdf" start the PDF activity, and any other URL gets WebView's default handling.
 */
package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.simplepdfrendering.PPSimplePDFActivity;

public class FolioWebViewClient extends WebViewClient {
	
	private LinkHandler linkHandler;
	private Context context;

	public FolioWebViewClient(LinkHandler handler, Context context) {
		this.linkHandler = handler;
		this.context = context;
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True tells the WebView not to load the URL itself; the ".pdf" suffix test is
		// case-sensitive.
		boolean overridden = true;
		if (isInternalLink(url)) {
			linkHandler.openLink(url, false, true);
		} else if (url.endsWith(".pdf")) {
			PPSimplePDFActivity.start(context, url);
		} else {
			overridden = super.shouldOverrideUrlLoading(view, url);
		}
		
		return overridden;
	}
	
	
	private boolean isInternalLink(String url) {
		return url.startsWith("navto:") || url.startsWith("goto:");
	}
}
