/*
 * Runs one JavaScript command in the panel's web view after being posted, wrapping it in try/catch
 * so a failure only logs the event name to the page console. The web view is read when the
 * runnable runs, not when it is created, so nothing happens if the view was destroyed in between.
 */
package com.ralsavia.reader.fragment.home.embedded;

import com.ralsavia.reader.util.debug.Logger;

class ExecuteJsRunnable implements Runnable {

    final WebPanelFragment panel;
    final String script;
    final String eventName;

    ExecuteJsRunnable(WebPanelFragment panel, String script, String eventName) {
        this.panel = panel;
        this.script = script;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        if (panel.webView != null) {
            String command = "javascript:try{" + script + "}catch(e){console.log('exception firing " + eventName + " Ralsavia event from native');};";
            Logger.debug("PPWebPanelFragment.executeJsCommandToWebView - webview: " + panel.panelUrl + "; command: " + command);
            panel.webView.loadUrl(command);
        }
    }
}
