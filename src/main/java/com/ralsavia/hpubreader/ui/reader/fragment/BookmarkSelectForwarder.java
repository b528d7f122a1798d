/*
 * Bridges adapter taps to the fragment's host: logs the bookmark's issue and page, then hands the
 * bookmark to the BookmarksListener that BookmarkListFragment took from its activity in onAttach.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

import android.util.Log;

import com.ralsavia.hpubreader.ui.reader.adapter.BookmarkClickListener;
import com.ralsavia.reader.favorites.Favorite;

class BookmarkSelectForwarder implements BookmarkClickListener {

    final BookmarkListFragment fragment;

    BookmarkSelectForwarder(BookmarkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBookmarkClicked(Favorite bookmark) {
        Log.d(BookmarkListFragment.TAG,
              "Bookmark click: " + bookmark.getIssueId() + ", " + bookmark.getPageNumber());
        fragment.listener.onBookmarkSelected(bookmark);
    }
}
