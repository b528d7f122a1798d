/*
 * Handles a publication-selected broadcast for the tabbed container. It closes any open popover,
 * then passes the "publicationId" and "publicationName" extras, either of which may be null, to
 * setSecondaryPublication.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabbedPublicationSelectedReceiver extends BroadcastReceiver {
  final TabbedContainerFragment fragment;

  TabbedPublicationSelectedReceiver(TabbedContainerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The check lets a broadcast arrive when no popover exists.
    if (fragment.popover != null) {
      fragment.popover.dismiss(true);
    }
    String publicationName = intent.getStringExtra("publicationName");
    String publicationId = intent.getStringExtra("publicationId");
    fragment.setSecondaryPublication(publicationId, publicationName);
  }
}
