/*
 * Base for fragments shown as tabs. It declares what a tab must supply (titles, item id,
 * publication type) and its content hooks, and, unlike BaseRetainedFragment, it opts out of
 * instance retention.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.activity.PublicationType;

public abstract class TabbedFragment extends Fragment {

  /**
   * Key under which a tab title is stored in fragment arguments; newInstance2 writes it. The field
   * is public and not final, so any code can reassign it.
   */
  public static String tabTitleKey = "TabbedFragment.tabTitle";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(false);
  }

  protected void showToast(String message) {
    // Uses a short toast, where BaseRetainedFragment uses a long one.
    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
  }

  public abstract String getTitle();

  public abstract long getItemId();

  public abstract String getTabTitle(ButtonStyleHelper buttonStyleHelper, int orientation);

  public abstract void refreshContent();

  public abstract PublicationType getPublicationType();

  public abstract void selectPublication(String publicationId, String publicationName);

  public abstract void resetContent();
}
