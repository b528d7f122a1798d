package com.ralsavia.hpubreader.core.ui.activity;

import android.support.v4.widget.z;
import android.view.View;

// Refreshes the options menu whenever the drawer opens or closes.
class DrawerListener implements z {

  final ReaderActivity activity;

  DrawerListener(ReaderActivity activity) {

    this.activity = activity;

  }

  /**
   * Slide progress and state changes are ignored; only open and close refresh the menu.
   */
  @Override
  public void a(View drawerView, float slideOffset) {

  }

  @Override
  public void a(View drawerView) {
    activity.invalidateOptionsMenu();
  }

  @Override
  public void b(View drawerView) {
    activity.invalidateOptionsMenu();
  }

  @Override
  public void a(int newState) {
  }

}
