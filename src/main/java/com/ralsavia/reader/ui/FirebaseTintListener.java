/*
 * Firebase value callback that recolours the shared static back icon when the remote navigation
 * tint colour changes.
 */
package com.ralsavia.reader.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;
import com.ralsavia.reader.util.PPUtilities;

class FirebaseTintListener implements FirebaseValueCallback {
	final ReaderPresenter owner;

	FirebaseTintListener(ReaderPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onValue(Object value) {
		// The navigation icon is not set when the header logo is shown
		if (value != null && ReaderPresenter.navigationIcon != null) {
			String navigationTintColor = value.toString();
			// Opaque white is the fallback when the value is not a usable colour.
			navigationTintColor = PPUtilities.getColorStringWithDefault(navigationTintColor, "#FFFFFFFF");
			int tintColor = Color.parseColor(navigationTintColor);
			// SRC_IN keeps the icon's shape and paints it entirely in the tint colour; the icon is
			// static, so every presenter sees the change.
			ReaderPresenter.navigationIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		}
	}
}
