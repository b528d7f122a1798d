/*
 * Clears the given panel's web view when run; createWebView hands one to WebPageClient.
 */
package com.ralsavia.reader.fragment.home.embedded;

class ClearPageRunnable implements Runnable {

    final WebPanelFragment panel;

    ClearPageRunnable(WebPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.clearWebView();
    }
}
