/*
 * Finishes hiding the interstitial once its slide-out animation ends. It hides the overlay host,
 * detaches the touch listener from the gesture layer and removes the interstitial fragment in a
 * new transaction. ReaderActivity.hideInterstitial creates this listener after it has already
 * cleared the visibility flag.
 */
package com.ralsavia.reader.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ralsavia.reader.ViewIds;

class InterstitialHideListener implements Animation.AnimationListener {
    final android.support.v4.app.FragmentManager fm;
    final Fragment fragment;
    final FrameLayout interstitialView;

    final ReaderActivity activity;
    
    InterstitialHideListener(ReaderActivity readerActivity, FrameLayout frameLayout, android.support.v4.app.FragmentManager fragmentManager, Fragment fragment) {
        this.activity = readerActivity;
        this.interstitialView = frameLayout;
        this.fm = fragmentManager;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs only when the animation ends, so the overlay stays visible while it slides
        // out.
        this.interstitialView.setVisibility(View.INVISIBLE);
        this.interstitialView.findViewById(ViewIds.interstitial_overlay_gesture_listener).setOnTouchListener(null);
        android.support.v4.app.FragmentTransaction beginTransaction = this.fm.beginTransaction();
        beginTransaction.remove(this.fragment);
        beginTransaction.commit();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
