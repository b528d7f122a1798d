/*
 * Forwards first-level toolbar navigation clicks to the home activity's menu button handler; the
 * cast throws ClassCastException unless the controller's activity is a PPNativeHomeActivity.
 */
package com.ralsavia.paperlitsp.controller;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

class MenuClickListener implements View.OnClickListener {

    final HomeNavigationController navigation;

    MenuClickListener(HomeNavigationController navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View v) {
        ((PPNativeHomeActivity) navigation.activity).onPressMenuButton();
    }

}
