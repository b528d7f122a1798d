/*
 * View contract that also exposes the activity hosting the view.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;

public interface ActivityProvider extends BaseView {

    Activity getHostActivity();

}
