package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the whole extras bundle of every received intent to restoreSelectedTemplate, which may receive
 * null when an intent has no extras.
 */
class IssueDetailsReceiver extends BroadcastReceiver {
  final IssueDetailsFragment fragment;

  IssueDetailsReceiver(IssueDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.restoreSelectedTemplate(intent.getExtras());
  }
}
