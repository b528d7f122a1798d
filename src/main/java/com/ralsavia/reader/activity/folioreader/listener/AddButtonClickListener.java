package com.ralsavia.reader.activity.folioreader.listener;

import android.view.View;

import com.ralsavia.reader.fragment.BookmarksFragment;

/**
 * The bookmark button adds the shown page to the bookmarks, or removes it when already there.
 */
public class AddButtonClickListener implements View.OnClickListener {

    final BookmarksFragment owner;

    public AddButtonClickListener(BookmarksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleBookmark();
    }
}
