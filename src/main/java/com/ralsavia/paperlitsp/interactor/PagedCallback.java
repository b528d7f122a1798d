/*
 * Receives PagedLoadInteractor outcomes on the main thread; onFirstPage and onPageAppended both
 * get the accumulated list object.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.data.user.FeedItemList;

public interface PagedCallback {
    void onEmpty();

    void onFirstPage(FeedItemList page);

    void onPageAppended(FeedItemList page);

    void onError(KeyProvider error);

    void onEnd();
}
