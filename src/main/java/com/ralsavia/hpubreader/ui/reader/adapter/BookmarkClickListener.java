/*
 * Callback the bookmark adapter's rows invoke with the tapped bookmark.
 */
package com.ralsavia.hpubreader.ui.reader.adapter;

import com.ralsavia.reader.favorites.Favorite;

public interface BookmarkClickListener {
    void onBookmarkClicked(Favorite bookmark);
}
