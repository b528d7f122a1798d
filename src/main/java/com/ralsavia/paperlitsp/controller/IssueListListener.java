/*
 * Receives the result of the remote issue-list request started by IssueUpdateChecker.checkNow and
 * feeds it back into that checker; of its four callbacks only onDataLoaded does any work.
 */
package com.ralsavia.paperlitsp.controller;

import com.ralsavia.social.listeners.SocialDataListener;
import com.ralsavia.data.user.IssueList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;

import java.util.List;

class IssueListListener implements SocialDataListener {
    final IssueUpdateChecker owner;

    IssueListListener(IssueUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadStarted() {
        // not used
    }

    @Override
    public void onDataLoaded(String who, IssueList cloudIssues, List<PublicationInfo> localIssues) {
        // The issue is read from the owner when the data arrives, so if onStarted cleared it in
        // the meantime the result is dropped.
        Issue issue = owner.issue;

        if (issue != null) {
            String publicationId = issue.getPublicationId();
            String issueId = issue.getIssueId();
            owner.handleIssueUpdate(cloudIssues, localIssues, publicationId, issueId);
        }
        // Cleared whether or not an issue was handled, so the next onFinished can queue a new
        // check.
        owner.updateInProgress = false;
    }

    @Override
    public void onKeyReady(KeyProvider keyProvider) {
        // not used
    }

    @Override
    public void onDataUpdated(String who, IssueList cloudIssues, List<PublicationInfo> localIssues) {
        // not used
    }
};
