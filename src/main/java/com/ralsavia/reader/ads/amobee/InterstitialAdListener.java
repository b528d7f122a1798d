package com.ralsavia.reader.ads.amobee;

import android.app.Activity;

import com.amobee.adsdk.IAmobeeInterstitialListener;

/**
 * Closes the interstitial screen when Amobee has no interstitial to show.
 */
public class InterstitialAdListener implements IAmobeeInterstitialListener {

    private final Activity activity;

    public InterstitialAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void interstitialFailed() {
        activity.finish();
    }
}
