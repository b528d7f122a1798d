/*
 * A presenter contract that loads a publication by id for a PublicationView.
 */
package com.ralsavia.paperlitsp.interactor;

public interface PublicationPresenter extends Interactor {

    void loadPublication(String publicationId, PublicationView view);
}
