/*
 * Interprets gestures over the interstitial overlay. Taps are forwarded to the overlay's container
 * view. A fast horizontal fling dismisses the interstitial through the owning activity, sliding it
 * out in the direction of the fling.
 */
package com.ralsavia.reader.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.ViewIds;

class InterstitialGestureListener extends GestureDetector.SimpleOnGestureListener {
	
    final InterstitialShowListener  owner;

    InterstitialGestureListener(InterstitialShowListener interstitialShowListener) {
        this.owner = interstitialShowListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        owner.interstitialView.findViewById(ViewIds.interstitial_overlay_container).onTouchEvent(e);
        // Returning true from onDown claims the gesture, so the rest of its events keep reaching
        // the detector and taps and flings can be reported.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        owner.interstitialView.findViewById(ViewIds.interstitial_overlay_container).onTouchEvent(e);
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        owner.interstitialView.findViewById(ViewIds.interstitial_overlay_container).onTouchEvent(e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean swipeDetected = true;
        // The threshold is 300 pixels per second in either direction. A velocityX of 500 slides
        // the interstitial out to the right and -500 slides it to the left. A velocityX of 200 is
        // not a swipe and returns false.
        if (velocityX > 300.0f) {
        	owner.activity.hideInterstitial(true);
        } else if (velocityX < -300.0f) {
        	owner.activity.hideInterstitial(false);
        } else {
            swipeDetected = false;
        }
        return swipeDetected;
    }
}
