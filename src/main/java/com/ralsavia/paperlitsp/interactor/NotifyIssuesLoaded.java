/*
 * Carries a loaded page to the UI runner, then gives the resolved id, issue list and archive
 * result to the presenter's current view. The raw List field is accepted unchanged by the view's
 * parameter.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.IssueList;

import java.util.List;

class NotifyIssuesLoaded implements Runnable {

    final String publicationId;
    final IssueList list;
    final List issues;

    final IssuesPresenterImpl owner;

    NotifyIssuesLoaded(IssuesPresenterImpl _owner, String _id, IssueList _list, List _issues) {
        owner = _owner;
        publicationId = _id;
        list = _list;
        issues = _issues;
    }

    @Override
    public void run() {
        owner.callback.onIssuesLoaded(publicationId, list, issues);
    }

}
