package com.ralsavia.paperlitsp.presentation.view;

import android.content.Context;

/**
 * Common view contract: show a message, supply a context, and show or hide progress.
 */
public interface BaseView {

    void showMessage(String text);

    Context getContext();

    void hideProgress();

    void showProgress();

}
