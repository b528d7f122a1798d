/*
 * Gives the reader code the app's layout ids under fixed names, so it uses LayoutIds instead of
 * the app's R class.
 */
package com.ralsavia.hpubreader;

import com.ralsavia.android.manchestercity.R;

/**
 * Layout ids of the HPUB reader screens.
 */
public final class LayoutIds {

  public static final int activity_reader = R.layout.activity_reader;
  public static final int activity_hpub_modal = R.layout.activity_hpub_modal;
  public static final int fragment_reader_hpub = R.layout.fragment_reader_hpub;
  public static final int fragment_reader_hpub_webview = R.layout.fragment_reader_hpub_webview;
  /**
   * BookmarkListFragment inflates this layout and looks up its list with ViewIds.rv.
   */
  public static final int fragment_reader_recyclerview = R.layout.fragment_reader_recyclerview;
  public static final int fragment_reader_download = R.layout.fragment_reader_download;
  public static final int fragment_reader_menu = R.layout.fragment_reader_menu;
  public static final int fragment_reader_bookmark_view = R.layout.fragment_reader_bookmark_view;
  public static final int fragment_reader_thumbnail_view = R.layout.fragment_reader_thumbnail_view;
}
