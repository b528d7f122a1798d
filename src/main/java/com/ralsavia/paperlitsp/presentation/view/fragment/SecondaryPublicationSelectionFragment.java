/*
 * Issue list for a secondary publication that switches publication when a local broadcast reports
 * a selection. newInstance2 packs the arguments, the receiver is registered only between onResume
 * and onPause, and each selection updates the id before reloading issues. Tab titles come from the
 * style helper's subtitle text.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.activity.PublicationType;

public class SecondaryPublicationSelectionFragment extends MainPublicationIssueSelectionFragment {
  private BroadcastReceiver publicationReceiver = new SecondaryPublicationSelectedReceiver(this);

  /**
   * selectedTemplate is stored under the key that TemplatedFragment.onCreate reads, so it becomes
   * the initial template. The tab title uses the shared TabbedFragment.tabTitleKey.
   */
  public static SecondaryPublicationSelectionFragment newInstance2(String title, int resourceId,
      String publicationId, int selectedTemplate) {

    SecondaryPublicationSelectionFragment fragment = new SecondaryPublicationSelectionFragment();

    Bundle args = new Bundle();
    args.putString("MainPublicationIssueSelectionFragment.publicationId", publicationId);
    args.putInt("TemplatedFragment.selectedTemplate", selectedTemplate);
    args.putString(TabbedFragment.tabTitleKey, title);
    args.putInt("TabbedFragment.tabResourceId", resourceId);
    args.putBoolean("IssueDetailsFragment.publicationMain", false);

    fragment.setArguments(args);

    return fragment;
  }

  final void onPublicationSelected(String publicationId) {
    // The id is updated first because loadIssues runs right after it and should load issues for
    // the new publication.
    updatePublicationId(publicationId);
    loadIssues();
  }

  @Override public void onResume() {
    super.onResume();
    // Selections broadcast while the fragment is paused are missed, since LocalBroadcastManager
    // does not replay them on the next resume.
    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(publicationReceiver,
        new IntentFilter("PublicationSelectionFragment.publicationSelectedAction"));
  }

  @Override public void onPause() {
    super.onPause();
    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(publicationReceiver);
  }

  @Override public PublicationType getPublicationType() {
    return PublicationType.SECONDARY_PUBLICATION;
  }

  @Override public String getTabTitle(ButtonStyleHelper styleHelper, int orientation) {
    return styleHelper.getSubtitleText(orientation);
  }
}
