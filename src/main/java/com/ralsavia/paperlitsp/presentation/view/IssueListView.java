/*
 * View contract for showing subscriptions together with purchase transactions, plus a flag for
 * whether to show a login-to-subscribe prompt.
 */
package com.ralsavia.paperlitsp.presentation.view;

import java.util.List;

import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.SubscriptionList;

public interface IssueListView extends BaseView {

    void showIssueList(SubscriptionList items,
                       List<PurchaseTransaction> purchases,
                       boolean showLoginToSubscribe);

}
