/*
 * Turns issue-loading callbacks into store list updates for a StorePresenter. Loaded and updated
 * pages are both mapped together with the billing service's purchases and stored as the
 * presenter's issues. Loaded pages then replace the shown list and updated pages are appended to
 * it. Errors go to showError and a cleared result goes to showEmptyState.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.data.user.IssueList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.IssuesView;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.List;

class StoreCallback implements IssuesView {

    final StorePresenter presenter;

    StoreCallback(final StorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIssuesLoaded(final String rootId,
                               final IssueList groups,
                               final List<PublicationInfo> infos) {
        // Purchases are read when the callback runs; if the service has not connected yet, the
        // mapper receives null.
        final List purchaseInfos = presenter.billingService != null ? presenter.billingService
                .getPurchases() : null;
        final List<IssueDetails> models = presenter.mapper.toModelList(rootId, groups, purchaseInfos,
                infos);
        presenter.setIssues(models);
        presenter.showIssues(models);
    }

    @Override
    public void onIssuesUpdated(final String rootId,
                                final IssueList groups,
                                final List<PublicationInfo> infos) {
        final List purchaseInfos = presenter.billingService != null ? presenter.billingService
                .getPurchases() : null;
        final List<IssueDetails> models = presenter.mapper.toModelList(rootId, groups, purchaseInfos,
                infos);
        // setIssues replaces the stored list with just this page, so later purchase and access
        // checks see only the latest page's issues.
        presenter.setIssues(models);
        presenter.showMoreIssues(models);
    }

    @Override
    public void onError(final KeyProvider error) {
        presenter.showError(error);
    }

    @Override
    public void onCleared() {
        presenter.showEmptyState();
    }
}
