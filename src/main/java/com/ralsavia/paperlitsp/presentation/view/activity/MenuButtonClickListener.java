/*
 * Butter Knife click listener for the menu button. DebouncingOnClickListener drops rapid repeat
 * clicks, and each accepted click calls the activity's onPressMenuButton.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuButtonClickListener extends DebouncingOnClickListener {
  final PPNativeHomeActivity$$ViewInjector injector;
  final PPNativeHomeActivity activity;

  MenuButtonClickListener(PPNativeHomeActivity$$ViewInjector injector, PPNativeHomeActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onPressMenuButton();
  }
}
