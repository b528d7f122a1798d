/*
 * Animation listener that, once the animation it is attached to ends, hides the ad view, blanks
 * the owner's web view and schedules the next ad refresh after the owner's margin.
 */
package com.ralsavia.reader.view;

import android.view.View;
import android.view.animation.Animation;

class AdAnimationListener implements Animation.AnimationListener {

    final PPAdView owner;
    final PPAdView adView;

    AdAnimationListener(PPAdView view, PPAdView adView) {
        owner = view;
        this.adView = adView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        adView.setVisibility(View.GONE);
        // Loading about:blank clears the ad page, and AdWebViewClient.onPageFinished ignores that
        // URL, so this does not re-show the ad.
        owner.webView.loadUrl("about:blank");
        adView.scheduleRefresh(owner.adMargin);
    }

}
