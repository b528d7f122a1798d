/*
 * Runnable that loads a URL into a web view later, skipping the load when the view is null.
 */
package com.ralsavia.reader.view;

class LoadUrlRetry implements Runnable {

    private PPWebView webView;
    private String url;

    public LoadUrlRetry(final PPWebView webView, final String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

}
