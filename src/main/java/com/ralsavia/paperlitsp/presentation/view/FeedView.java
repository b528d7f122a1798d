package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedPage;

public interface FeedView extends BaseView {
    void onFeedClicked(int index);

    /**
     * Receives the first page. Later pages arrive through showFeeds.
     */
    void onFeedsLoaded(FeedPage items);

    void scrollToTop();

    void showFeeds(FeedPage items);

    void clearFeeds();

    void renderNoFeedList();
}
