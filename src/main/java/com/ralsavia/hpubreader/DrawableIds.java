package com.ralsavia.hpubreader;

import com.ralsavia.android.manchestercity.R;

/**
 * Drawable ids of the HPUB reader's toolbar and menu icons.
 */
public final class DrawableIds {

  public static final int ic_back = R.drawable.ic_back;
  public static final int ic_bookmark = R.drawable.ic_bookmark;
  public static final int ic_bookmark_fill = R.drawable.ic_bookmark_fill;
  public static final int ic_view_grid = R.drawable.ic_view_grid;
  public static final int ic_view_full = R.drawable.ic_view_full;
}
