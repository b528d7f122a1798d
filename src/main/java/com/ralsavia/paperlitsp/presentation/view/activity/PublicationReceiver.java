/*
 * Broadcast receiver that reacts to a publication broadcast by dismissing the activity's
 * publicationPopover, passing true to dismiss.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PublicationReceiver extends BroadcastReceiver {
  final PPNativeHomeActivity activity;

  PublicationReceiver(PPNativeHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The popover may not exist yet, so it is null-checked before dismissal.
    if (this.activity.publicationPopover != null) {
      this.activity.publicationPopover.dismiss(true);
    }
    intent.getStringExtra("publicationName");
    intent.getStringExtra("publicationId");
  }
}
