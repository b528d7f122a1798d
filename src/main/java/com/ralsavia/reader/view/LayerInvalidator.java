/*
 * Runnable that redraws the web view, but only while it currently uses a hardware layer.
 */
package com.ralsavia.reader.view;

import android.view.View;

class LayerInvalidator implements Runnable {

    final PPWebView webView;

    LayerInvalidator(PPWebView view) {
        webView = view;
    }

    @Override
    public void run() {
        if (webView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
            webView.invalidate();
        }
    }

}
