/*
 * Routes a toolbar navigation tap to ReaderActivity.onBackPressed, so the drawer or sidebar closes
 * before the screen is left.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final ReaderActivity activity;

  BackClickListener(ReaderActivity activity) {

    this.activity = activity;

  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }

}
