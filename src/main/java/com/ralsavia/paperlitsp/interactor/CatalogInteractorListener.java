/*
 * Adapts profile callbacks from the session listener to CatalogPresenterImpl: a received
 * publication list and a failure result each go to the presenter, which posts them to the UI
 * thread.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.social.listeners.ProfileListener;
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.auth.key.KeyProvider;

class CatalogInteractorListener implements ProfileListener {

    final CatalogPresenterImpl owner;

    CatalogInteractorListener(CatalogPresenterImpl _owner) {
        owner = _owner;
    }

    @Override
    public void onProfileReceived(PublicationList profileList) {
        owner.postPublications(profileList);
    }

    @Override
    public void onKeyReady(KeyProvider error) {
        owner.postError(error);
    }
}
