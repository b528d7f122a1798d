/*
 * Dismiss callback from PageImageView.render that drops the view's background drawable after a
 * bitmap is delivered, only for PDF-asset views.
 */
package com.ralsavia.reader.view.folio;

import com.ralsavia.reader.util.DismissListener;

class BackgroundClearer implements DismissListener {
	final PageImageView view;


	BackgroundClearer(PageImageView view) {
		this.view = view;
	}


	@Override
	public void onDismiss() {
		if (view.pdfAsset) {
			view.setBackgroundDrawable(null);
		}
	}
}
