/*
 * Receives the asynchronous answer to whether an issue is archived and picks the archived or
 * not-archived icon path. It then posts an IconUpdateRunnable to the UI thread, which redraws the
 * icon using the builder, loader, result map and menu item captured here.
 */
package com.ralsavia.reader.util.menu;

import android.app.Activity;
import android.util.SparseArray;
import android.view.MenuItem;

import com.ralsavia.reader.config.Callback;

/**
 * Holds every argument that applyMenuIcon needs, so the icon can be swapped later without the
 * builder keeping any per-item state.
 */
class ArchiveStatusCallback implements Callback<Boolean> {
    final FolioMenuBuilder builder;
    final Activity activity;
    final int tintColor;
    final int iconSize;
    final MenuIconLoader bitmapLoader;
    final SparseArray result;
    final String key;
    final MenuItem menuItem;

    ArchiveStatusCallback(FolioMenuBuilder builder,
                                 Activity activity,
                                 int tintColor,
                                 int iconSize,
                                 MenuIconLoader bitmapLoader,
                                 SparseArray result,
                                 String key,
                                 MenuItem menuItem) {
        this.builder = builder;
        this.activity = activity;
        this.tintColor = tintColor;
        this.iconSize = iconSize;
        this.bitmapLoader = bitmapLoader;
        this.result = result;
        this.key = key;
        this.menuItem = menuItem;
    }

    @Override
    public void onResult(final Boolean isTrue) {
        final String iconName = isTrue ?
                "/assets/archived-icon.png" :
                "/assets/not-archived-icon.png";
        // runOnUiThread queues the update on the main thread, where menu items must be changed, or
        // runs it at once if the caller is already on that thread.
        activity.runOnUiThread(new IconUpdateRunnable(this, iconName));
    }
}
