package com.ralsavia.reader.util.navigation;

import android.webkit.WebView;

import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.state.LifecycleState;
import com.ralsavia.reader.state.VoidState;

/**
 * This is a utility class to drive cross-framework events between native and HTML
 * frameworks.
 */
public class WebViewBridge implements LifecycleContext {
    /**
     * Starts in VoidState until setState replaces it; logState forwards every event to the current
     * state.
     */
    private LifecycleState handler = new VoidState(this);

    WebView webView;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void setState(LifecycleState handler) {
        this.handler = handler;
    }

    @Override
    public void dispatchCallback(String name) {
        // Calls the no-argument function of that name on the page's Ralsavia object.
        executeJs(name, "Ralsavia." + name + "();");
    }

    private void executeJs(String name, String command) {
        // View.post runs the script on the WebView's thread, whichever thread calls this.
        webView.post(new JsCommandRunnable(this, command, name));
    }

    @Override
    public void logState(String name) {
        handler.handleEvent(name);
    }

    @Override
    public void finish() {
    }

    @Override
    public void setPlaying(boolean isPlaying) {
    }

    @Override
    public boolean isAutoStart() {
        return true;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void notifyStarted() {
    }

}
