/*
 * Handles confirmed single taps on one slideshow button. It logs a slideshow user event carrying
 * the folio and slideshow titles, then selects this button's slide index in the view's current
 * direction.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralsavia.reader.analytics.AnalyticsManager;

class SlideshowTapListener extends GestureDetector.SimpleOnGestureListener {
    final SlideshowView slideshow;
    private final int slideIndex;

    public SlideshowTapListener(SlideshowView slideshowView, int slideIndex) {
        this.slideshow = slideshowView;
        this.slideIndex = slideIndex;
    }

    /**
     * Because selection waits for a confirmed single tap, a double tap does not select a slide.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        AnalyticsManager.getInstance().trackUserEvent(slideshow.slideshowData.getFolio().getTitle(), "slideshow", null, slideshow.slideshowData.getTitle());
        slideshow.slideshowData.onButtonSelected(slideIndex, slideshow.isReversed());
        return true;
    }
}
