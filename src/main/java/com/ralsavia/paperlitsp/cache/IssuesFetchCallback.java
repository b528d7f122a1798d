/*
 * Receives the archive result after an onSectionUpdated request. It passes that result straight to
 * the listener's onDataLoaded, together with the server issue list and resolved publication id
 * captured at construction, and never touches CachedDataSource's cache.
 */
package com.ralsavia.paperlitsp.cache;

import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.archive.ArchiveCallback;

import java.util.ArrayList;

class IssuesFetchCallback implements ArchiveCallback<ArrayList<PublicationInfo>> {

    final SocialDataListener callback;
    final CachedDataSource owner;
    final String publicationId;
    final IssueList remoteIssues;

    IssuesFetchCallback(CachedDataSource _owner, SocialDataListener _callback, String _realPublicationId, IssueList _remoteIssues) {
        callback = _callback;
        owner = _owner;
        publicationId = _realPublicationId;
        remoteIssues = _remoteIssues;
    }

    @Override
    public void accept(ArrayList<PublicationInfo> input) {
        callback.onDataLoaded(publicationId, remoteIssues, input);
    }

}
