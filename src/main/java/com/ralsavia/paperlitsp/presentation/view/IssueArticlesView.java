/*
 * Declares one callback through which a view receives a subscription list, its purchase
 * transactions and a fixed-layout flag to display.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.SubscriptionList;

import java.util.List;

/**
 * View interface for the Issue Articles screen.
 */

public interface IssueArticlesView extends BaseView {
    void showIssueArticles(SubscriptionList subscription, List<PurchaseTransaction> allEntitlements, boolean isFixedLayout);
}
