/*
 * Broadcast receiver that reads the cover image URI from the IssueDetailsFragment.coverImageUri
 * extra and hands it to setCoverImage. It then calls showLoading(true). A missing extra reaches
 * setCoverImage as null.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CoverImageReceiver extends BroadcastReceiver {
  final PPNativeHomeActivity activity;

  CoverImageReceiver(PPNativeHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String coverImageUri = intent.getStringExtra("IssueDetailsFragment.coverImageUri");
    activity.setCoverImage(coverImageUri);
    activity.showLoading(true);
  }
}
