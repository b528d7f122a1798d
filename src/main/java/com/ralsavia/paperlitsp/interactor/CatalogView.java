/*
 * Receives on the UI thread either the publication list or an error result from
 * CatalogPresenterImpl.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.PublicationList;
import com.ralsavia.auth.key.KeyProvider;

public interface CatalogView {

    void onPublicationsLoaded(PublicationList list);

    void onError(KeyProvider errorResult);

}
