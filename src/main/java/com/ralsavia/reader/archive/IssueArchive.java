/*
 * Operations an issue archive offers: asynchronous list loads by issue id or publication id,
 * adding and deleting issues with optional callbacks, and synchronous lookups. LocalIssuesArchive
 * implements it over SQLite, where the callback form of archiveIssue does nothing.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ResultCallback;

import java.util.ArrayList;

public interface IssueArchive {
    
    public abstract void loadIssuesByIssueId(ArchiveCallback<ArrayList<PublicationInfo>> callback,
            ArrayList<String> issueIds);

    public abstract void archiveDownloadedIssue(Issue issueData);

    public abstract void archiveIssue(PublicationInfo issueToAdd, Callback<Boolean> callback);
    
    public abstract void deleteIssue(String publicationId, String issueId);

    public abstract void checkIssueArchived(String publicationId, String issueId,
            Callback<Boolean> callback);

    public abstract void deleteIssueWithCallback(String publicationId, String issueId,
            ResultCallback callback, boolean notifyRemoved);

    public abstract void removeIssues(ArrayList<PublicationInfo> publicationsToRemove,
            com.ralsavia.reader.util.Callback listener);

    public abstract void loadIssuesByPublicationId(
            ArchiveCallback<ArrayList<PublicationInfo>> callback, ArrayList<String> publicationIds);
    
    /**
     * Both lookups identify an issue by its publication id and issue id together. In
     * LocalIssuesArchive a miss gives false or null.
     */
    public abstract boolean hasIssue(String publicationId, String issueId);

    public abstract PublicationInfo getArchivedIssue(String publicationId, String issueId);

}
