/*
 * Runnable, posted by WebViewBridge onto its WebView, that wraps one JavaScript command in
 * try/catch and loads it as a javascript: URL.
 */
package com.ralsavia.reader.util.navigation;

import com.ralsavia.reader.util.debug.Logger;

class JsCommandRunnable implements Runnable {

    final WebViewBridge bridge;
    final String command;
    final String eventName;

    JsCommandRunnable(WebViewBridge webViewBridge, String scommand, String seventName) {
        this.bridge = webViewBridge;
        this.command = scommand;
        this.eventName = seventName;
    }

    @Override
    public void run() {
        // The catch keeps a failing command from becoming an uncaught page error and logs a
        // console line naming the event instead.
        String preparedCommand = "javascript:try{" + this.command + "}catch(e){console.log('" +
                     "exception firing " + eventName + " Ralsavia event from native'" +
                     ");};";
        Logger.debug("WebActivityStateContext.executeJsCommandToWebView - webview: "
                + bridge.webView + "; command: " + preparedCommand);
        bridge.webView.loadUrl(preparedCommand);
    }
}
