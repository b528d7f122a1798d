/*
 * Chooses the RecyclerView layout manager for the bookmark list from the device type, the screen
 * orientation and the template's style settings, read through the fragment's ButtonStyleHelper.
 * configure does nothing and getItemWidth always returns 0, so getLayoutManager carries all the
 * behaviour.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.fragment.archive.LayoutProvider;

class BookmarkLayoutProvider implements LayoutProvider {
    final PreferencesFragment fragment;

    BookmarkLayoutProvider(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void configure() {
        // Nothing to do
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        FragmentActivity activity = fragment.getActivity();
        // This stays null when the fragment has no activity. updateView then keeps whatever layout
        // manager the RecyclerView already has.
        RecyclerView.LayoutManager layoutManager = null;
        if (activity != null) {

            Resources resources = activity.getResources();
            int orientation = resources.getConfiguration().orientation;

            // Phones always get a grid whose span count comes from getPageId, whatever the
            // orientation.
            if (resources.getBoolean(R.bool.is_phone)) {
                int pageId = fragment.styleHelper.getPageId(fragment.selectedTemplate);
                layoutManager = new GridLayoutManager(activity, pageId);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int column = fragment.styleHelper.getColumnId(fragment.selectedTemplate);
                // A column id of -1 means the template defines no landscape grid, so a vertical
                // list is used instead.
                if (column != -1) {
                    layoutManager = new GridLayoutManager(activity, column);
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    layoutManager = linearLayoutManager;
                }
            } else {
                // The portrait case works the same way: for example, getRowId returning 3 gives a
                // three-span grid, while -1 gives a horizontal linear list.
                int row = fragment.styleHelper.getRowId(fragment.selectedTemplate);
                if (row != -1) {
                    layoutManager = new GridLayoutManager(activity, row);
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    layoutManager = linearLayoutManager;
                }
            }
        }
        return layoutManager;
    }

    @Override
    public int getItemWidth() {
        return 0;
    }
}
