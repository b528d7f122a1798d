package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every received intent is passed to the fragment unfiltered through handleActivityResult.
 */
class SPLoginBroadcastReceiver extends BroadcastReceiver {
  final SPLoginFragment fragment;

  SPLoginBroadcastReceiver(SPLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.fragment.handleActivityResult(intent);
  }
}
