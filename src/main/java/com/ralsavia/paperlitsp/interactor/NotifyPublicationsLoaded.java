/*
 * A Runnable posted by CatalogPresenterImpl that gives the loaded publication list to the
 * presenter's view on the UI runner.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.data.user.PublicationList;

class NotifyPublicationsLoaded implements Runnable {

    final CatalogPresenterImpl owner;

    final PublicationList publications;

    NotifyPublicationsLoaded(CatalogPresenterImpl owner, PublicationList publications) {
        this.owner = owner;
        this.publications = publications;
    }

    @Override
    public void run() {
        owner.view.onPublicationsLoaded(publications);
    }
}
