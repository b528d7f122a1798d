/*
 * Adapts catalog callbacks onto IssueDetailPresenter. Loaded publications go to accessShowContent
 * and errors go to accessShowError, each passed through unchanged.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.data.user.PublicationList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.CatalogView;

class HostEventBridge implements CatalogView {
    final IssueDetailPresenter presenter;

    HostEventBridge(IssueDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPublicationsLoaded(PublicationList items) {
        presenter.accessShowContent(items);
    }

    @Override
    public void onError(KeyProvider error) {
        presenter.accessShowError(error);
    }
}
