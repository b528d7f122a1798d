/*
 * Run on the UI thread for ThreeSixtyView.loadFrame; it wraps the owner's currentBitmap in a
 * drawable and shows it in the switcher. It reads currentBitmap when it runs, not when it was
 * posted.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageSwitcher;

class SwitcherImageRunnable implements Runnable {

	final ImageSwitcher switcher;
	final ThreeSixtyView owner;

	SwitcherImageRunnable(ThreeSixtyView view, ImageSwitcher imageSwitcher) {
		owner = view;
		switcher = imageSwitcher;
	}

	@Override
	public void run() {
		switcher.setImageDrawable(new BitmapDrawable(owner.currentBitmap));
	}
}
