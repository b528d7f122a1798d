/*
 * Animation listener that applies the stored visibility to the activity's loadingSpinner only when
 * the fade-out ends, so the spinner keeps its current state while the animation plays. Start is
 * only logged and repeat is ignored.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.animation.Animation;

import com.ralsavia.reader.util.debug.Logger;

class FadeOutListener implements Animation.AnimationListener {
  final PPNativeHomeActivity activity;
  final int visibility;

  FadeOutListener(PPNativeHomeActivity activity, int visibility) {
    this.activity = activity;
    this.visibility = visibility;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    Logger.debug("fade out animation started");
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.loadingSpinner.setVisibility(visibility);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
