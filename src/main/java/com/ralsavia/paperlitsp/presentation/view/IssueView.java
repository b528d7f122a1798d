/*
 * Declares callbacks for displaying issue details or an error message string.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.model.PublicationModelList;

public interface IssueView {
    void showIssueDetails(PublicationModelList publicationModelList);

    void showError(String message);
}
