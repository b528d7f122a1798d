/*
 * Callback that is given the PublicationType of a selected publication.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

public interface PublicationSelectionListener {

    void onPublicationSelected(PublicationType publicationType);

}
