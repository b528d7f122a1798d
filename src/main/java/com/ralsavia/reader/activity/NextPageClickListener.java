/*
 * Click handler for moving forward in the PDF reader: it closes the page controller if open,
 * advances one page or, in two-page spread mode, two, hides a visible interstitial when the
 * setting allows, and marks the slide as rightward.
 */
package com.ralsavia.reader.activity;

import android.view.View;

import com.ralsavia.reader.config.PPConfiguration;

class NextPageClickListener implements View.OnClickListener {

	final PPPdfReaderActivity activity;

	NextPageClickListener(PPPdfReaderActivity activity) {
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
		if (activity.readerView.isTwoPageSpread()
				&& pageNumber != (activity.getPageCount2() - 1)) {
			newLocation = 2;
		}

		newLocation += pageNumber;

		activity.readerView.goToPage(newLocation, true);

		// The setting defaults to enabled when the key is absent; here hideInterstitial is passed
		// false.
		if (PPConfiguration.getInstance().getBooleanWithDefault(
				"advertising-interstitial-fullpage-enable-pdf",
				"true")) {

			if (activity.isInterstitialVisible()) {
				activity.hideInterstitial(false);
			}
		}

		// Runs whatever the interstitial setting says.
		activity.setRightSlide(true);

	}
}
