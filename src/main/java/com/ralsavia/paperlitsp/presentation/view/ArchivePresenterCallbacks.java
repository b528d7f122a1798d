/*
 * Receives list interactor results for ArchivePresenter. Loaded feeds go through the presenter's
 * onLoaded. Empty results and errors both reach the listener as onEmpty, so no error detail is
 * passed on, and each is skipped when no listener is set.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.ListCallback;

class ArchivePresenterCallbacks implements ListCallback {

    final ArchivePresenter presenter;

    ArchivePresenterCallbacks(ArchivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(FeedList answer) {
        presenter.onLoaded(answer);
    }

    @Override
    public void onEmpty() {
        if(presenter.listener != null){
            presenter.listener.onEmpty();
        }
    }

    @Override
    public void onError(KeyProvider error) {
        if(presenter.listener != null){
            presenter.listener.onEmpty();
        }
    }
}
