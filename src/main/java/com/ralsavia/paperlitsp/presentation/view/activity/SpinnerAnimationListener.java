/*
 * Applies a visibility to the sign-in spinner at the right moment of its fade. A VISIBLE target
 * shows the view when the animation starts, and any other target sets it to GONE when the
 * animation ends, so even an INVISIBLE request ends as GONE.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;
import android.view.animation.Animation;

class SpinnerAnimationListener implements Animation.AnimationListener {
    final int targetVisibility;
    final SPSignInActivity activity;

    SpinnerAnimationListener(SPSignInActivity signInActivity, int visibility) {
        activity = signInActivity;
        targetVisibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (targetVisibility != View.VISIBLE) {
            activity.loadingSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (targetVisibility == View.VISIBLE) {
            activity.loadingSpinner.setVisibility(View.VISIBLE);
        }
    }

}
