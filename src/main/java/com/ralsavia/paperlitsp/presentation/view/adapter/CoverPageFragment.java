/*
 * Fragment that shows one cover image. newInstance packs a layout resource, a link string and a
 * position into the arguments. onCreate reads the layout and link back, and onCreateView inflates
 * the layout, loads the link as a URI into the cover view and tags the root view with the link.
 * The position is taken from the saved state when present, otherwise from the arguments, and it is
 * written back in onSaveInstanceState.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;

public class CoverPageFragment extends Fragment {

  /**
   * Package-private page index, saved under the "index" key so it survives recreation.
   */
  int position;
  private String links;
  private int layoutResId;

  /**
   * layoutResId, links and position are stored in the arguments; the saved state is not used
   * here.
   */
  public static final CoverPageFragment newInstance(int layoutResId, String links,
      SavedState savedInstanceState, int position) {

    CoverPageFragment instance = new CoverPageFragment();

    // A capacity of three matches the three entries put below.
    Bundle bundle = new Bundle(3);
    bundle.putInt("EXTRA_LAYOUT", layoutResId);
    bundle.putString("EXTRA_LINKS", links);
    bundle.putInt("index", position);

    instance.setArguments(bundle);
    return instance;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layoutResId = getArguments().getInt("EXTRA_LAYOUT");
    links = getArguments().getString("EXTRA_LINKS");
    if (savedInstanceState != null) {
      // On a first creation the position is not set here; onCreateView then takes it from the
      // arguments.
      position = savedInstanceState.getInt("index");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(layoutResId, container, false);
    CachedApiUrlImageView cover =
        (CachedApiUrlImageView) view.findViewById(R.id.issue_list_element_cover_image);

    if (savedInstanceState == null) {
      // Both branches read the same "index" key, so a value saved by onSaveInstanceState takes
      // precedence over the original argument.
      position = getArguments().getInt("index");
    } else {
      position = savedInstanceState.getInt("index");
    }

    // The link string is parsed as a URI, so it has to be a single URI even though the field name
    // is plural.
    cover.setImageURI(Uri.parse(links));

    view.setTag(links);
    return view;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This stores the current position, which is the same key that onCreate and onCreateView read
    // back.
    outState.putInt("index", position);
  }
}
