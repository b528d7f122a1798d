/*
 * Tap handler for the single-page HPUB WebView: a single tap that is not a link tap notifies the
 * page listener's onTap and then returns the parent gesture listener's own result.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.ralsavia.reader.view.folio.LinkGestureListener;

class HpubGestureListener extends LinkGestureListener {

    final HpubSinglePageWebView webView;

    public HpubGestureListener(HpubSinglePageWebView webView, WebView v) {
        super(v);
        this.webView = webView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        boolean eventConsumed;
        // When handleLinkTap returns true, the tap is reported consumed and onTap is not called.
        if (!handleLinkTap()) {
            Log.d(HpubSinglePageWebView.TAG, "handle touch");
            webView.listener.onTap();
            eventConsumed = super.onSingleTapUp(event);
        } else {
            eventConsumed = true;
        }
        return eventConsumed;
    }

}
