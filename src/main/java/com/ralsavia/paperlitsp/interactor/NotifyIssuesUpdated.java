/*
 * Carries the merged issue list from a refresh to the UI runner. The view receives the same
 * IssueList instance that CachedDataSource keeps in its map.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.IssueList;

import java.util.List;

class NotifyIssuesUpdated implements Runnable {

    final String publicationId;
    final IssueList list;
    final List issues;
    final IssuesPresenterImpl owner;

    NotifyIssuesUpdated(IssuesPresenterImpl _owner, String _id, IssueList _list, List _issues) {
        owner = _owner;
        publicationId = _id;
        list = _list;
        issues = _issues;
    }

    @Override
    public void run() {
        owner.callback.onIssuesUpdated(publicationId, list, issues);
    }

}
