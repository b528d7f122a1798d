/*
 * Forwards the session listener's issue callbacks to IssuesPresenterImpl, one presenter post
 * method per callback, so every result ends up on the UI runner.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.List;

class IssuesInteractorListener implements SocialDataListener {

    final IssuesPresenterImpl owner;

    IssuesInteractorListener(IssuesPresenterImpl _owner) {
        owner = _owner;
    }

    /**
     * IssuesRefreshCallback calls this when a refresh found neither new issues nor a changed
     * archive, so the view is told to clear.
     */
    @Override
    public void onLoadStarted() {
        owner.postCleared();
    }

    @Override
    public void onDataLoaded(String publicationId, IssueList list, List<PublicationInfo> issues) {
        owner.postIssuesLoaded(publicationId, list, issues);
    }

    @Override
    public void onKeyReady(KeyProvider errorResult) {
        owner.postError(errorResult);
    }

    @Override
    public void onDataUpdated(String publicationId, IssueList list, List<PublicationInfo> issues) {
        owner.postIssuesUpdated(publicationId, list, issues);
    }

}
