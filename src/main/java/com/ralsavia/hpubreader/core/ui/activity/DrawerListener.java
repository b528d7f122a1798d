/*
 * Reacts to the reader's navigation drawer for ReaderActivity, whose onCreateOptionsMenu inflates
 * no items while the drawer is open.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

// Refreshes the options menu whenever the drawer opens or closes.
class DrawerListener implements DrawerLayout.DrawerListener {

  final ReaderActivity activity;

  DrawerListener(ReaderActivity activity) {

    this.activity = activity;

  }

  /**
   * Slide and state changes are ignored; only a completed open or close changes which menu is
   * shown.
   */
  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {

  }

  @Override
  public void onDrawerOpened(View drawerView) {
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    activity.invalidateOptionsMenu();
  }

  @Override
  public void onDrawerStateChanged(int newState) {
  }

}
