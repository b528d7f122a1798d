/*
 * Touch listener that loadBook installs: each event goes to the view's gesture detector first, and
 * only events the detector reports handled are passed to the WebView's own onTouchEvent, whose
 * result is returned.
 */
package com.ralsavia.hpubreader.hpub.view.component;

import android.view.MotionEvent;
import android.view.View;

class HpubTouchListener implements View.OnTouchListener {

    final HpubSinglePageWebView webView;

    HpubTouchListener(HpubSinglePageWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean eventConsumed = false;

        if (webView.gestureDetector.onTouchEvent(event)) {
            eventConsumed = webView.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN && !webView.bookJson.isZoomEnabled()) {
            // touch-down while zoom is disabled: left unconsumed
        }

        return eventConsumed;
    }

}
