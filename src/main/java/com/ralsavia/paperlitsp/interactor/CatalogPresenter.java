package com.ralsavia.paperlitsp.interactor;

/**
 * Results reach the attached CatalogView through the UI runner.
 */
public interface CatalogPresenter extends Interactor {

    /**
     * Attaches the view and starts loading the publication list.
     */
    void attachView(CatalogView callback);

}
