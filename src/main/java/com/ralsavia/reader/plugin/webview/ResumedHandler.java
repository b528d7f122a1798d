/*
 * Bridge action that passes the "resumed" event and the WebView it was built with to the calling
 * screen, then replies with an empty message.
 */
package com.ralsavia.reader.plugin.webview;

import android.content.Context;
import android.webkit.WebView;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

public class ResumedHandler implements JsonActionHandler {
    private final WebView webView;

    public ResumedHandler(WebView view) {
        this.webView = view;
    }

    @Override
    public void handle(Context caller, JSONArray args, JsonResultListener result) {
        // Nothing happens unless the caller implements PageChangeListener, in which case the
        // result listener is also never invoked.
        if (caller != null && caller instanceof PageChangeListener) {
            ((PageChangeListener) caller).onPageEvent("resumed", webView);
            result.onMessage("");
        }
    }
}
