/*
 * Recolors the toolbar back icon each time the subscribed tint value arrives. The value's string
 * form is turned into a color, with "#FFFFFFFF" as the default, and applied with SRC_IN, so only
 * the icon's drawn pixels take the color.
 */
package com.ralsavia.reader.util.navigation;

import android.graphics.Color;
import android.graphics.PorterDuff;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;
import com.ralsavia.reader.util.PPUtilities;

@SuppressWarnings("deprecation")
class ToolbarTintListener implements FirebaseValueCallback {

    final ToolbarNavigationHelper owner;

    ToolbarTintListener(ToolbarNavigationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object value) {
        String colorText = PPUtilities.getColorStringWithDefault(value.toString(), "#FFFFFFFF");
        int c = Color.parseColor(colorText);
        owner.backIcon.setColorFilter(c, PorterDuff.Mode.SRC_IN);
    }
}
