/*
 * Receives list fetch outcomes on the main thread: no items, a loaded list, or an error.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.data.user.FeedList;

public interface ListCallback {
    void onEmpty();

    void onLoaded(FeedList list);

    void onError(KeyProvider error);
}
