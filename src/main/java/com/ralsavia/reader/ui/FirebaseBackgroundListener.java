/*
 * Firebase value callback that repaints the presenter's action bar background whenever the remote
 * navigation background colour changes.
 */
package com.ralsavia.reader.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;
import com.ralsavia.reader.util.PPUtilities;

class FirebaseBackgroundListener implements FirebaseValueCallback {
	final ReaderPresenter owner;

	FirebaseBackgroundListener(ReaderPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onValue(Object value) {
		// Null values are ignored, so the bar keeps its current background.
		if (value != null) {
			String navigationBackgroundColor = value.toString();
			// Opaque black is the fallback colour, so Color.parseColor gets a usable value.
			navigationBackgroundColor = PPUtilities.getColorStringWithDefault(navigationBackgroundColor, "#FF000000");
			int backgroundColor = Color.parseColor(navigationBackgroundColor);
			ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
			owner.actionBar.setBackgroundDrawable(colorDrawable);
			// Title display is switched on and then off, so the title ends up hidden, as
			// setupToolbar leaves it.
			owner.actionBar.setDisplayShowTitleEnabled(true);
			owner.actionBar.setDisplayShowTitleEnabled(false);
		}
	}
}
