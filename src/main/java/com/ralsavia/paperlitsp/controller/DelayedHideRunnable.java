/*
 * Hides the second-level container; HomeAnimationListener posts it shortly after the burger
 * animation ends.
 */
package com.ralsavia.paperlitsp.controller;

import android.view.View;

class DelayedHideRunnable implements Runnable {

    final HomeAnimationListener listener;

    DelayedHideRunnable(HomeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.navigation.getSecondLevelView().setVisibility(View.GONE);
    }
}
