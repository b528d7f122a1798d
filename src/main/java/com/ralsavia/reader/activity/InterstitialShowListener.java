/*
 * Completes showing the interstitial after the slide-in that ReaderActivity.dismiss starts. It
 * makes the overlay host visible and sets the activity's interstitialVisible flag. It also builds
 * a gesture detector driven by InterstitialGestureListener, which forwards taps and turns flings
 * into dismissal.
 */
package com.ralsavia.reader.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;

class InterstitialShowListener implements Animation.AnimationListener {
    final Fragment fragment;
    final FrameLayout interstitialView;

    final ReaderActivity activity;
    
    InterstitialShowListener(ReaderActivity readerActivity, FrameLayout frameLayout, Fragment fragment) {
        this.activity = readerActivity;
        this.interstitialView = frameLayout;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The host is marked visible only after the slide-in completes.
        this.interstitialView.setVisibility(View.VISIBLE);
        this.activity.interstitialVisible = true;

        // The detector is handed over only when the fragment is a WebPanelFragment. For any other
        // fragment type, no swipe dismissal is wired up.
        android.support.v4.view.GestureDetectorCompat gestureDetector = new android.support.v4.view.GestureDetectorCompat(this.activity, new InterstitialGestureListener(this));
        if (this.fragment instanceof WebPanelFragment) {
            ((WebPanelFragment) this.fragment).setGestureDetector(gestureDetector);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
