/*
 * Runnable that loads prepared HTML into the owner's web view and then calls the callback, which
 * runs even if the web view is gone.
 */
package com.ralsavia.reader.view.folio.overlay;

class LoadDataRunnable implements Runnable {
    final OverlayWebView owner;
    final String html;
    final CompletionCallback callback;

    LoadDataRunnable(OverlayWebView owner, String html, CompletionCallback callback) {
        this.owner = owner;
        this.html = html;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (owner.webView != null) {
            // Using the page's own file path as the base URL lets relative scripts, images and
            // links in the HTML resolve against its folder.
            owner.webView.loadDataWithBaseURL(String.format("file://%s", owner.url), html, "text/html", "UTF-8", "");
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
