/*
 * Local-broadcast receiver that reads the "publicationId" extra and hands it to the secondary
 * selection fragment, which then reloads its issues. A missing extra arrives there as null.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SecondaryPublicationSelectedReceiver extends BroadcastReceiver {
  final SecondaryPublicationSelectionFragment fragment;

  SecondaryPublicationSelectedReceiver(SecondaryPublicationSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String publicationId = intent.getStringExtra("publicationId");
    fragment.onPublicationSelected(publicationId);
  }
}
