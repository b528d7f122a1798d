/*
 * WebChromeClient that logs the text of each JavaScript console message under the page view's tag
 * and then returns the default WebChromeClient result.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class HpubWebChromeClient extends WebChromeClient {

    final HpubSinglePageWebView webView;

    HpubWebChromeClient(HpubSinglePageWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        Log.d(HpubSinglePageWebView.TAG, "consoleMessage: " + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

}
