package com.ralsavia.hpubreader.ui.reader.fragment;

import com.ralsavia.reader.favorites.Favorite;

/**
 * Implemented by the activity hosting BookmarksFragment2 to open the chosen bookmark.
 */
public interface BookmarksListener {
    void onBookmarkSelected(Favorite bookmark);
}
