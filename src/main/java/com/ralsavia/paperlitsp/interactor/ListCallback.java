package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.api.user.UserList;

public interface ListCallback {
    /**
     * Called instead of onLoaded when the list has no items.
     */
    void onEmpty();

    void onLoaded(UserList list);

    void onError(KeyProvider error);
}
