package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedList;

/**
 * Receives loaded archive feeds, or notice that there are none.
 */
public interface ArchiveListener {
    void onLoaded(FeedList items);

    void onEmpty();
}
