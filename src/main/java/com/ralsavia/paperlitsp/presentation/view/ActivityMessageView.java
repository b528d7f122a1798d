package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;

/**
 * View that exposes its activity and shows a message.
 */

public interface ActivityMessageView extends BaseView {
    /**
     * Returns the Activity this view is shown in.
     */
    Activity getActivity2();

    /**
     * Shows the given message string.
     */
    void showMessage2(String message);
}
