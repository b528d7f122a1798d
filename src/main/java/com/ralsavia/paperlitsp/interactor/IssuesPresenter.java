package com.ralsavia.paperlitsp.interactor;

/**
 * Results are delivered to the IssuesView passed to loadIssues.
 */
public interface IssuesPresenter extends Interactor {

    /**
     * Loads the issues of the given publication, starting at the given index
     */
    void loadIssues(String publicationId, int startIndex, IssuesView issuesView);
}
