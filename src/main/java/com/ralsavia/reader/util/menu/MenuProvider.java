/*
 * Contract for adding configured items to a menu and returning a map from each added item's id to
 * its action pair, with an optional explicit icon size.
 */
package com.ralsavia.reader.util.menu;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Menu;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.StringPair;

public interface MenuProvider {
    SparseArray<StringPair> buildMenu(Menu runningMenu, PPConfiguration config, Activity activity, int tintColor, int childNodeCount);

    SparseArray<StringPair> buildMenuWithSize(Menu runningMenu, PPConfiguration config, Activity activity, int tintColor, int childNodeCount, int iconSize);
}
