/*
 * Recolours every icon of the reader's options menu when the remote
 * "ui-reader-navigation-tint-color" value changes. ReaderActivity creates one on every menu build.
 */
package com.ralsavia.reader.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Menu;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;
import com.ralsavia.reader.util.PPUtilities;

class ToolbarTintListener implements FirebaseValueCallback {
    final Menu menu;

    final ReaderActivity activity;

    ToolbarTintListener(ReaderActivity readerActivity, Menu menu) {
        this.activity = readerActivity;
        this.menu = menu;
    }

    @Override
    public void onValue(Object value) {
        // Opaque white is the default colour string passed to the helper. SRC_IN keeps each icon's
        // shape and replaces its colour.
        int color = Color.parseColor(PPUtilities.getColorStringWithDefault(value.toString(), "#FFFFFFFF"));
        for (int i = 0; i < this.menu.size(); i++) {
            this.menu.getItem(i).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
