/*
 * Gesture listener for AssetWebView that consumes every scroll and fling by returning true without
 * acting on them. AssetWebView.onTouchEvent then treats those events as handled and keeps them
 * from its touch listener, while the WebView still receives them.
 */
package com.ralsavia.reader.view.folio;

import android.view.MotionEvent;
import android.webkit.WebView;

public class WebGestureListener extends LinkGestureListener {

    final AssetWebView assetView;

    public WebGestureListener(AssetWebView assetView, WebView view) {
        super(view);
        this.assetView = assetView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return true;
    }
}
