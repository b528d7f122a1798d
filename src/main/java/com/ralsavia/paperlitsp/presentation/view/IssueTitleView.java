/*
 * Declares callbacks that show either an issue list or a message, each alongside a title.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.paperlitsp.model.PublicationModelList;

public interface IssueTitleView extends BaseView {

    void showIssueWithTitle(PublicationModelList issue, String title);

    void showTitleAndMessage(String title, String message);
}
