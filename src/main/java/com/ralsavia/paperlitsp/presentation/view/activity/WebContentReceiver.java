/*
 * Broadcast receiver that reads the PPNativeHomeActivity.webContentUrl extra and opens it with
 * showWebDialog. A missing extra is passed on as null.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebContentReceiver extends BroadcastReceiver {
  final PPNativeHomeActivity activity;

  WebContentReceiver(PPNativeHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.showWebDialog(intent.getStringExtra("PPNativeHomeActivity.webContentUrl"));
  }
}
