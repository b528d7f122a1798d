/*
 * A presenter contract: attaching a SubscriptionView starts loading subscription data.
 */
package com.ralsavia.paperlitsp.interactor;

public interface SubscriptionPresenter extends Interactor {

    void attachView(SubscriptionView subscriptionView);
}
