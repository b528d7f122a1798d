/*
 * View contract for a feed list: loading the first page, appending pages, clearing, the empty
 * state, scrolling to the top and item clicks.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedItemList;

public interface FeedView extends BaseView {
    void onFeedClicked(int index);

    void onFeedsLoaded(FeedItemList items);

    void scrollToTop();

    void showFeeds(FeedItemList items);

    void clearFeeds();

    void renderNoFeedList();
}
