package com.ralsavia.paperlitsp.cache;

import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.archive.ArchiveCallback;
import com.ralsavia.reader.util.debug.Logger;

import java.util.ArrayList;

/**
 * Merges a server page into the cached issue list once the archive has been read, then picks which
 * listener call to make.
 */
class IssuesRefreshCallback implements ArchiveCallback<ArrayList<PublicationInfo>> {
    final CachedDataSource owner;
    final String publicationId;
    final IssueList remoteIssues;
    final SocialDataListener callback;
    final String resolvedId;

    IssuesRefreshCallback(CachedDataSource _owner, String _publicationId, IssueList _remoteIssues, SocialDataListener _callback, String _publicationRealId) {
        owner = _owner;
        publicationId = _publicationId;
        remoteIssues = _remoteIssues;
        callback = _callback;
        resolvedId = _publicationRealId;
    }

    @Override
    public void accept(ArrayList<PublicationInfo> input) {
        // Looked up by the caller's id, the same key CachedDataSource uses.
        final IssueList cachedIssueList = owner.issuesByPublication.get(publicationId);
        // If the old list is not present, send the initial chunk of data
        if (cachedIssueList == null) {
            Logger.debug("Old issue list not present. Initializing");

            // put the issue list to cache and cache issues
            owner.issuesByPublication.put(publicationId, remoteIssues);
            owner.issues = input;

            Logger.debug("Sending first callback");
            callback.onDataLoaded(resolvedId, remoteIssues, input);
        }
        // Old list present. To consider for updates
        else {
            Logger.debug("Old issue list present. Checking for differences");

            final boolean archiveChanged = !input.equals(owner.issues);
            Logger.debug("Archive is changed: " + archiveChanged);

            // If the startIndex is less than the current count then there
            // is nothing to add to the list.
            final int currentStartIndex = Integer.parseInt(remoteIssues.getString("startIndex"));

            // Only a non-empty page starting at or after the cached end is appended. Example: with
            // 20 cached and a page of 10 at index 20, the list grows to 30. A page at index 0 is
            // not appended.
            final boolean mustAppend = currentStartIndex >= cachedIssueList.getCount() && remoteIssues.getCount() > 0;
            Logger.debug("Must append issues to old list: " + mustAppend + "; current list start index: " + currentStartIndex);

            // must append to the old list the new list content. So adding the new content
            if (mustAppend) {

                // add the retrieved issues to current issue list
                cachedIssueList.addAll(remoteIssues);

                Logger.debug(remoteIssues.getCount() + " issues added to list");
            }

            if (archiveChanged) {
                owner.issues = input;
            }

            // When nothing changed, onLoadStarted is sent, and the presenter turns it into a
            // cleared notice.
            if (!mustAppend && !archiveChanged) {
                // Nothing changed. Return
                Logger.debug("Nothing changed. Return");
                callback.onLoadStarted();
            } else {
                Logger.debug("Sending update callback");
                callback.onDataUpdated(resolvedId, cachedIssueList, input);
            }

        }
    }
}
