/*
 * Asks the PublicationsView interactor for pages of issues and passes the results, which arrive
 * through PageListener, on to an attached ArchiveView. attachView must come before refresh,
 * because the progress step uses the view without a null check. The callback methods do nothing
 * once onDestroy has cleared the view, so late results are dropped.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.ItemPageCallback;
import com.ralsavia.paperlitsp.interactor.PublicationsView;
import com.ralsavia.paperlitsp.presentation.view.ArchiveView;
import com.ralsavia.reader.bundles.BundleCatalog;

public class AccountPresenter {
    private ArchiveView view;
    private final PublicationsView interactor;
    /**
     * One listener holding this presenter is reused for every page request.
     */
    private ItemPageCallback loginTask = new PageListener(this);

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // The view is cleared before the interactor is told, so results that arrive after this
        // point are dropped.
        this.view = null;
        this.interactor.onCleared();
    }

    public AccountPresenter(PublicationsView interactor) {
        this.interactor = interactor;
    }

    public void attachView(ArchiveView view) {
        this.view = view;
    }

    public void refresh() {
        showProgress();
        // A refresh always restarts at page 0.
        load(0);
    }

    public void load(int page) {
        requestPage(page);
    }

    private void requestPage(int page) {
        this.interactor.showIssuesAt(this.loginTask, page);
    }

    private void showProgress() {
        this.view.hideProgress();
    }

    // Called back by PageListener
    void showItem(BundleCatalog item) {
        if (this.view != null) {
            this.view.showItem(item);
        }
    }

    void hideItem(BundleCatalog item) {
        if (this.view != null) {
            this.view.hideItem(item);
        }
    }

    void showToken(KeyProvider keyProvider) {
        if (this.view != null) {
            this.view.showMessage(keyProvider.getToken());
        }
    }
}
