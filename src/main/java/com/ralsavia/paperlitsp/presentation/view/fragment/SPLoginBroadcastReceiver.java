package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every received intent is passed to the fragment unfiltered through access$3100.
 */
class SPLoginBroadcastReceiver extends BroadcastReceiver {
  final SPLoginFragment fragment;

  SPLoginBroadcastReceiver(SPLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    SPLoginFragment.access$3100(this.fragment, intent);
  }
}
