/*
 * Forwards each PagedCallback event to the FeedPresenter method of the same name: first page,
 * appended page, end, empty and error. It keeps no state, so all view handling and null checks
 * happen in the presenter.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.PagedCallback;

class FeedPresenterCallbacks implements PagedCallback {

    final FeedPresenter presenter;

    FeedPresenterCallbacks(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEnd() {
        presenter.onEnd();
    }

    @Override
    public void onEmpty() {
        presenter.onEmpty();
    }

    @Override
    public void onError(KeyProvider error) {
        presenter.onError(error);
    }

    @Override
    public void onFirstPage(FeedItemList items) {
        presenter.onFirstPage(items);
    }

    @Override
    public void onPageAppended(FeedItemList items) {
        presenter.onPageAppended(items);
    }

}
