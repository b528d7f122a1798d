package com.ralsavia.paperlitsp.controller;

import android.support.v4.app.Fragment;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implemented by the host activity so fragments can show themselves and manage its menu items,
 * grouped by fragment tag.
 */
public interface MenuHost {

    /**
     * Asks the host activity to show a fragment with the given fragment tag.
     */
    void showFragment(Fragment fragment, String tag, String menuItemTitle);

    /**
     * Adds menu items to the host activity
     */
    void addMenuItems(String fragmentTag, List<MenuItem> menuItems);

    /**
     * Sets menu items to the activity, overriding existing ones.
     */
    void setMenuItems(List<MenuItem> menuItems);

    void refreshMenu();

    boolean isLoading();

    String getCurrentIssueId();

    ArrayList<String> getMenuTitles();

    void clearMenu();
}
