package com.ralsavia.reader.fragment;

import android.view.View;

/**
 * A tap anywhere on the bookmark button's row toggles the shown page's bookmark as the button does.
 */
class AddBookmarkClickListener implements View.OnClickListener {

    final BookmarksFragment owner;

    AddBookmarkClickListener(BookmarksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleBookmark();
    }
}
