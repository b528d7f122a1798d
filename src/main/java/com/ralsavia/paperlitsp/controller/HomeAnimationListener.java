/*
 * Waits for the back-to-burger animation that hideSecondLevel starts, then hides the second-level
 * view 100 ms later.
 */
package com.ralsavia.paperlitsp.controller;

import android.animation.Animator;
import android.os.Handler;

class HomeAnimationListener implements Animator.AnimatorListener {

    final HomeNavigationController navigation;

    HomeAnimationListener(HomeNavigationController navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        // The no-argument Handler uses the current thread's Looper, so the hide runs on this
        // thread.
        new Handler().postDelayed(new DelayedHideRunnable(this), 100);
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}

}
