package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IssueDetailsCoverReceiver extends BroadcastReceiver {
  final TabbedContainerFragment fragment;

  IssueDetailsCoverReceiver(TabbedContainerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // publicationKey takes the cover image URI extra. The selection is then recorded for the two id
    // extras, either of which may be null.
    fragment.publicationKey = intent.getStringExtra("IssueDetailsFragment.coverImageUri");
    fragment.selectPublication(
        intent.getStringExtra("IssueDetailsFragment.publicationId"),
        intent.getStringExtra("IssueDetailsFragment.issueId"));
  }
}
