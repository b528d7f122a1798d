/*
 * Tears down a WebPageClient's web view when run, after closeWebView posts it to that view. It
 * pauses the view on API levels that have onPause, then loads about:blank to drop the current
 * page. Last, it removes the view from its parent if the parent is a ViewGroup.
 */
package com.ralsavia.reader.web;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;

class CloseWebViewTask implements Runnable
{
	final WebPageClient client;
    //=====================================================================================
	// CloseWebViewTask(WebPageClient owner)
	//=====================================================================================
    CloseWebViewTask(WebPageClient owner)
    {
    	client = owner;
    }

    //=====================================================================================
	// void run()
	//=====================================================================================
    public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			client.webView.onPause();
		}

		client.webView.loadUrl("about:blank");
		ViewParent v = client.webView.getParent();
        if (null != v && v instanceof ViewGroup) {
            ((ViewGroup) v).removeView(client.webView);
        }
	}
}
