package com.ralsavia.hpubreader.ui.reader.fragment;

import com.ralsavia.reader.favorites.Favorite;

/**
 * Implemented by the activity hosting BookmarkListFragment to open the chosen bookmark.
 */
public interface BookmarksListener {
    void onBookmarkSelected(Favorite bookmark);
}
