/*
 * Sends second-level toolbar navigation clicks to the host activity's back handling;
 * showSecondLevel installs it.
 */
package com.ralsavia.paperlitsp.controller;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final HomeNavigationController navigation;

    BackClickListener(HomeNavigationController navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View v) {
        navigation.activity.onBackPressed();
    }

}
