/*
 * Hierarchy listener that records each ImageView added to the toolbar as its icon view and tints
 * that icon's drawable; Integer.MAX_VALUE as the tint means no tint is applied.
 */
package com.ralsavia.reader.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ToolbarTintListener implements ViewGroup.OnHierarchyChangeListener {

    final PPToolbar toolbar;
    private final int tintColor;

    public ToolbarTintListener(PPToolbar toolbar, final int tintColor) {
        this.toolbar = toolbar;
        this.tintColor = tintColor;
    }

    @Override
    public void onChildViewAdded(final View parent, final View child) {

        if (child instanceof ImageView) {
            // Each added ImageView replaces the previously recorded icon view, so the last one
            // added wins.
            toolbar.iconView = (ImageView) child;
            final Drawable iconDrawable = toolbar.iconView.getDrawable();
            if (tintColor != Integer.MAX_VALUE) {
                // SRC_IN keeps the drawable's shape and alpha and replaces its colours with the
                // tint.
                iconDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void onChildViewRemoved(final View parent, final View child) {
    }

}
