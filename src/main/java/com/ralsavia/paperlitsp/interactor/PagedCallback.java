package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.api.user.UserPage;

public interface PagedCallback {
    void onEmpty();

    void onFirstPage(UserPage page);

    void onPageAppended(UserPage page);

    void onError(KeyProvider error);

    /**
     * Called when a later page is empty or all items are held.
     */
    void onEnd();
}
