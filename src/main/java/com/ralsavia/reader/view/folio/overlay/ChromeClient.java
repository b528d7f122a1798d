/*
 * Chrome client for an overlay's web view. It logs page console output, answers script alerts
 * without showing them, and plays inline videos handed to onShowCustomView. Its constructor
 * creates the GapBridge that FolioWebViewClient later uses for bridge URLs.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.TappableWebView;
import com.ralsavia.reader.web.FullscreenVideoChromeClient;
import com.ralsavia.reader.web.GapBridge;

class ChromeClient extends FullscreenVideoChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final OverlayWebView owner;

    public ChromeClient(OverlayWebView owner, Context context, TappableWebView parent) {
        super(context, parent);
        this.owner = owner;
        // Sets the owner's bridge as a side effect, so FolioWebViewClient can route "gap" URLs
        // only after this client has been built.
        owner.bridge = new GapBridge(parent);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger.debug(String.format("PPChromeClient.onConsoleMessage - %s -- From line %d of %s", message, lineNumber, sourceID));
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.debug(String.format("PPChromeClient.onConsoleMessage - %s -- From line %d of %s", consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId()));
        // Returning true marks the message as handled after it is logged.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirms at once and returns true, so no dialog appears and the page's script continues
        // immediately.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        Log.w("Ralsavia", String.format("Webview JS prompt: %s", message));
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only a FrameLayout whose focused child is a VideoView gets played, and this client then
        // receives that video's completion and error events.
        if (view instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) view;
            if (layout.getFocusedChild() instanceof VideoView) {
                VideoView videoView = (VideoView) layout.getFocusedChild();
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
                videoView.start();
                return;
            }
        }
        // Any other custom view is declined at once by reporting it hidden. super is not called,
        // so nothing is shown.
        callback.onCustomViewHidden();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false leaves the error unhandled, which under MediaPlayer's contract makes the
        // completion listener above run.
        return false;
    }
}
