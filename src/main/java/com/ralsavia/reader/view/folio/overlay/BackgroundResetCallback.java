/*
 * Runs when an image overlay's image display is dismissed: it removes the view's background
 * drawable and, for a PDF image view, restores the overlay's PDF background colour.
 */
package com.ralsavia.reader.view.folio.overlay;

import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.util.DismissListener;

/**
 * 
 * cleanup at the end of displaying the image
 *
 */
class BackgroundResetCallback implements DismissListener {
    final ImageOverlayView owner;
    BackgroundResetCallback(ImageOverlayView owner) {
	this.owner = owner;
    }
    @Override
    public void onDismiss() {
	// The drawable is cleared for every content format, and only PDF views get a replacement
	// colour.
	this.owner.setBackgroundDrawable(null);
	if (this.owner.overlayView.getmType() == ContentFormat.PDF) {
		this.owner.setBackgroundColor(this.owner.imageOverlayData.getPdfBackgroundColor());		
	}
    }
    
}
