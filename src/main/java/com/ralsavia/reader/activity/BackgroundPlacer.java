package com.ralsavia.reader.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the background shadow under the ad, at the ad's bounds.
 */
class BackgroundPlacer implements Runnable {

    final PPInterstitialAdActivity activity;
    final View background;
    final InterstitialLayoutHelper layoutHelper;

    BackgroundPlacer(PPInterstitialAdActivity activity, View background, InterstitialLayoutHelper layoutHelper) {
        this.activity = activity;
        this.background = background;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void run() {
        Rect ad = layoutHelper.getAdBounds();
        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.width = ad.width();
        params.height = ad.height();
        background.setLayoutParams(params);
        background.setX(ad.left);
        background.setY(ad.top);
    }
}
