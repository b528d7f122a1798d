/*
 * Runnable posted on the splash screen's handler; it calls launchHome when the delay runs out.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

class LaunchHomeRunnable implements Runnable {
  final SPSplashScreenActivity activity;

  LaunchHomeRunnable(SPSplashScreenActivity activity) {
    this.activity = activity;
  }
  
  @Override public void run() {
    activity.launchHome();
  }
}
