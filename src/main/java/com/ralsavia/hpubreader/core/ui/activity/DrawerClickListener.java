/*
 * Handles taps on the toolbar bookmark-list image; each tap opens or closes the start drawer
 * through ReaderActivity.toggleDrawer.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {

  final ReaderActivity activity;

  DrawerClickListener(ReaderActivity activity) {

    this.activity = activity;

  }

  @Override
  public void onClick(View v) {
    activity.toggleDrawer();
  }

}
