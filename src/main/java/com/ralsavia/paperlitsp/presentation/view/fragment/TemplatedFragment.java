/*
 * Holds the selected template index for a fragment. The index is read from saved state or
 * arguments in onCreate and written back in onSaveInstanceState. While the fragment is resumed, a
 * TemplateReceiver is registered for the template-selection broadcast.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public abstract class TemplatedFragment extends BaseRetainedFragment {

  /**
   * 0 doubles as "not chosen yet": restoreSelectedTemplate fills the field only while it is still
   * 0.
   */
  private int selectedTemplate = 0;

  private BroadcastReceiver templateReceiver = new TemplateReceiver(this);

  public int getSelectedTemplate() {
    return selectedTemplate;
  }

  public void setSelectedTemplate(int selectedTemplate) {
    this.selectedTemplate = selectedTemplate;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // Saved state wins over arguments. One of the two must be non-null, since
    // restoreSelectedTemplate calls getInt on it directly.
    restoreSelectedTemplate(savedInstanceState != null ? savedInstanceState : bundle);
  }

  private void restoreSelectedTemplate(Bundle savedInstanceState) {
    int selectedTemplateFromArgs = savedInstanceState.getInt("TemplatedFragment.selectedTemplate");

    // Example: a field already set to 2 stays 2 even if the bundle holds 4. A missing key reads as
    // 0.
    if (selectedTemplate == 0) {
      setSelectedTemplate(selectedTemplateFromArgs);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).
        registerReceiver(templateReceiver, new IntentFilter("PPNativeHomeActivity.templateSelection"));
  }

  @Override
  public void onPause() {
    super.onPause();
    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(templateReceiver);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This uses the same key that onCreate reads, so a recreated fragment gets back the template
    // it had.
    outState.putInt("TemplatedFragment.selectedTemplate", selectedTemplate);
  }
}
