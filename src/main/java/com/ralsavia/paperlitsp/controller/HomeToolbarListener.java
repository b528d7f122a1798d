/*
 * Applies theme color changes to the home navigation. Background goes to both toolbars at full
 * alpha, tint to the burger icon and both titles, and secondary tint to the status bar.
 */
package com.ralsavia.paperlitsp.controller;

import com.ralsavia.reader.config.ColorListener;
import com.ralsavia.reader.util.PPUtilities;

class HomeToolbarListener implements ColorListener {

    final HomeNavigationController navigation;

    HomeToolbarListener(HomeNavigationController navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onBackgroundChanged(int newBackgroundColor) {
        PPUtilities.setBackgroundAlpha(newBackgroundColor, 1.0f, navigation.getFirstLevelToolbar());
        PPUtilities.setBackgroundAlpha(newBackgroundColor, 1.0f, navigation.getSecondLevelToolbar());
    }

    @Override
    public void onTintChanged(int newTintColor) {
        // burgerDrawable stays null until showSecondLevel first runs, so earlier tint changes skip
        // it.
        if (navigation.burgerDrawable != null) {
            navigation.burgerDrawable.setTint(newTintColor);
        }
        navigation.setFirstLevelTextColor(newTintColor);
        navigation.setSecondLevelTextColor(newTintColor);
    }

    @Override
    public void onSecondaryTintChanged(int newSecondaryTintColor) {
        navigation.setStatusBarColor(newSecondaryTintColor);
    }

}
