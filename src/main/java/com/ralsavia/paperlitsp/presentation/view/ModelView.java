package com.ralsavia.paperlitsp.presentation.view;

import java.util.List;

import com.ralsavia.paperlitsp.model.IssueDetails;

/**
 * View contract for an issue-details list: clear it, add one item, replace all items, or append
 * several.
 */
public interface ModelView extends BaseView {
    void clearItems();

    void addItem(IssueDetails item);

    void setItems(List<IssueDetails> items);

    void appendItems(List<IssueDetails> items);
}
