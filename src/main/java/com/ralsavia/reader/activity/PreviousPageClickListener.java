/*
 * Click handler for moving back in the PDF reader: it closes the page controller if open, goes
 * back one page or, in two-page spread mode, two, and when the interstitial setting is on hides a
 * visible interstitial and marks the slide as leftward.
 */
package com.ralsavia.reader.activity;

import android.view.View;

import com.ralsavia.reader.config.PPConfiguration;

class PreviousPageClickListener implements View.OnClickListener {

	final PPPdfReaderActivity activity;

	PreviousPageClickListener(PPPdfReaderActivity activity) {
		super();
	
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.pageController.isOpen()) {
			activity.pageController.close();
		}


		int pageNumber = activity.getCurrentPageNumber();
		int newLocation = 1;

		// Calculate if this click is going to change the page or the spread.
		if (activity.readerView.isTwoPageSpread() && pageNumber != 2) {
			newLocation = 2;
		}

		newLocation = pageNumber - newLocation;

		activity.readerView.goToPage(newLocation, true);

		if (PPConfiguration.getInstance().getBooleanWithDefault(
				"advertising-interstitial-fullpage-enable-pdf",
				"true")) {

			if (activity.isInterstitialVisible()) {
				activity.hideInterstitial(true);
			}

			// Called only when the interstitial setting is enabled, which it is by default.
			activity.setRightSlide(false);
		}
	}
}
