/*
 * Posted by SlideshowView when the data marks a default selection; it selects the slideshow's
 * current slide index again, in the view's current direction.
 */
package com.ralsavia.reader.view.folio.overlay;

class SlideshowStartRunnable implements Runnable {
    final SlideshowView slideshow;
    SlideshowStartRunnable(SlideshowView slideshowView) {
        slideshow = slideshowView;
    }

    @Override
    public void run() {
        slideshow.slideshowData.onButtonSelected(slideshow.slideshowData.getCurrentIndex(), slideshow.isReversed());
    }
}
