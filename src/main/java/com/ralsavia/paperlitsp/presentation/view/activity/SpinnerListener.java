/*
 * Pair of callbacks for showing and hiding a loading spinner.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

public interface SpinnerListener {

    void showSpinner();

    void hideSpinner();

}
