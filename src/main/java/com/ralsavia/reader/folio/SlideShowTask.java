package com.ralsavia.reader.folio;

import java.util.TimerTask;

/**
 * This timer task method is called at every interval of the show slide timer
 * It cycles through all the objects in the slideshow
 */
class SlideShowTask extends TimerTask {

	final SlideShowOverlayData owner;
	final boolean landscape;

	SlideShowTask(SlideShowOverlayData dialog, boolean landscape) {
		this.owner = dialog;
		this.landscape = landscape;
	}

	/**
	 * Runs on the Timer's thread. The orientation is fixed when the task is scheduled.
	 */
	@Override
	public void run() {
		owner.showNextSlide(landscape);
	}
}
