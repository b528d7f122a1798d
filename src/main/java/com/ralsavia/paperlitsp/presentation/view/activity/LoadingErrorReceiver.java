/*
 * Broadcast receiver that ignores the intent's contents. On any broadcast it makes the activity
 * show the loading_error_msg string resource through showError.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.android.manchestercity.R;

class LoadingErrorReceiver extends BroadcastReceiver {
  final PPNativeHomeActivity activity;

  LoadingErrorReceiver(PPNativeHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    activity.showError(activity.getString(R.string.loading_error_msg));
  }
}
