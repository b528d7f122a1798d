/*
 * Animation listener that applies the stored visibility to the activity's loadingSpinner as soon
 * as the fade-in starts, unlike FadeOutListener, which waits for the end. End and repeat events
 * are ignored.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.animation.Animation;

import com.ralsavia.reader.util.debug.Logger;

class FadeInListener implements Animation.AnimationListener {
  final PPNativeHomeActivity activity;
  final int visibility;

  FadeInListener(PPNativeHomeActivity activity, int visibility) {
    this.activity = activity;
    this.visibility = visibility;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    Logger.debug("fade in animation started");
    activity.loadingSpinner.setVisibility(visibility);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
