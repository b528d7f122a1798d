package com.ralsavia.reader.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

/**
 * Centres the close button on the ad's top-right corner; a tap closes the interstitial.
 */
class CloseButtonPlacer implements Runnable, View.OnClickListener {

    final PPInterstitialAdActivity activity;
    final ImageView closeButton;
    final InterstitialLayoutHelper layoutHelper;

    CloseButtonPlacer(PPInterstitialAdActivity activity, ImageView closeButton, InterstitialLayoutHelper layoutHelper) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void run() {
        Rect ad = layoutHelper.getAdBounds();
        closeButton.setX(ad.right - closeButton.getWidth() / 2f);
        closeButton.setY(ad.top - closeButton.getHeight() / 2f);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
