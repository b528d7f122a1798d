/*
 * Receives from SubscriptionPresenterImpl either the subscription list with the configured login
 * flag, or an error result.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;

public interface SubscriptionView {

    void onSubscriptionLoaded(SubscriptionList list, boolean isLoginEnabled);

    void onError(KeyProvider errorResult);

}
