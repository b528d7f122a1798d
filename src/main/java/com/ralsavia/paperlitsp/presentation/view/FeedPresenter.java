/*
 * Loads a paged feed through PagedInteractor for the selected feed index and pushes the results to
 * the attached view through FeedPresenterCallbacks. Selecting a different feed reloads from page 0
 * and scrolls the view to the top; later pages are requested with loadPage. Result handlers skip
 * the view when none is attached, but setFeedIndex calls the view directly and needs one attached.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.PagedCallback;
import com.ralsavia.paperlitsp.interactor.PagedInteractor;

public class FeedPresenter {
    private final PagedInteractor interactor;
    private FeedView view;
    private int feedIndex;
    private PagedCallback callback = new FeedPresenterCallbacks(this);

    public FeedPresenter(PagedInteractor interactor) {
        this.interactor = interactor;
    }

    public void attachView(FeedView view) {
        this.view = view;
    }

    public void start() {

    }

    public void onFeedSelected(int feedPosition) {
        // feedIndex starts at 0, so selecting position 0 before any other selection loads nothing.
        // Selecting 2 while on 0 reloads page 0 of feed 2.
        if (feedPosition != feedIndex) {
            setFeedIndex(feedPosition);
        }
    }

    public void setFeedIndex(int feedIndex) {
        this.feedIndex = feedIndex;
        reload();
        // The view is called without a null check here, so an attached view is required. The call
        // runs right after the load is requested, without waiting for its result.
        view.scrollToTop();
    }

    public void reload() {
        hideProgress();
        loadPage(0);
    }

    public void loadPage(int page) {
        requestPage(page);
    }

    private void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    private void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    private void requestPage(int page) {

        interactor.load(feedIndex, page, callback);
    }

    public void detachView() {
        this.view = null;
        interactor.reset();
    }

    void onFirstPage(FeedItemList items) {
        if (view != null) {
            view.onFeedsLoaded(items);
        }
        showProgress();
    }


    void onPageAppended(FeedItemList items) {
        if (view != null) {
            view.showFeeds(items);

        }
    }

    final void onEnd() {
        if (view != null) {
            view.clearFeeds();
        }
    }

    final void onEmpty() {
        if (view != null) {
            view.renderNoFeedList();
        }
        showProgress();
    }

    void onError(KeyProvider error) {
        if (view != null) {
            view.showMessage(error.getToken());
        }
        // An error first shows the error's token text as a message, then falls through to the
        // empty-list rendering and the progress call in onEmpty.
        onEmpty();
    }

    public int getFeedIndex() {
        return feedIndex;
    }
}
