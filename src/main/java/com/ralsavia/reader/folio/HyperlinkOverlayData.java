/*
 * Overlay data for a hyperlink. Reads the target URL, the confirm and open-in-app flags and the up
 * and down state image locations from the overlay's XML, and resolves the image locations through
 * the enclosing content stack. Each value is read from a child element of that name, or from the
 * source itself, with defaults of null and false.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.util.Log;

import org.w3c.dom.Element;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

public class HyperlinkOverlayData extends OverlayData {
	private String url;
	private boolean requiresNavConfirm;
	private boolean openInApp;
	private Uri upStateUri;
	private Uri downStateUri;

	private final String urlAttr = "url";
	private final String reqNavConfirmAttr = "reqNavConfirm";
	private final boolean reqNavConfirmDefault = false;
	private final String openInAppAttr = "openInApp";
	private final boolean openInAppDefault = false;
	private final String upStateAttr = "upStateURL";
	private final String downStateAttr = "downStateURL";

	public HyperlinkOverlayData(FolioItem parent, Element source) {
		super(parent, source);

		url = ElementParser.getText(source, urlAttr, null, true);
		requiresNavConfirm = ElementParser.getBooleanElement(source, reqNavConfirmAttr, reqNavConfirmDefault, true);
		openInApp = ElementParser.getBooleanElement(source, openInAppAttr, openInAppDefault, true);

		String upState = ElementParser.getText(source, upStateAttr, null, true);
		// getContentStack needs a content stack among this item's ancestors when the constructor
		// runs; missing state text passes null to resolveUri.
		upStateUri = getContentStack().resolveUri(upState, false);
		String downState = ElementParser.getText(source, downStateAttr, null, true);
		downStateUri = getContentStack().resolveUri(downState, false);
	}

	public String getUrl() {
		return url;
	}

	public boolean isConfirmationRequested() {
		return requiresNavConfirm;
	}
	
	public boolean isOpenInApp() {
		return openInApp;
	}

	public Uri getUpStateUri() {
		return upStateUri;
	}
	
	public Uri getDownStateUri() {
		return downStateUri;
	}

	@Override
	public boolean handleEvent(String property, String value, CompletionCallback callback) {
		// Only events the base class does not handle reach the switch and the callback here; the
		// method reports the event as handled in every case.
		boolean result = super.handleEvent(property, value, callback);
		if(!result) {
			try {
				switch (property) {
				}
			}
			catch (ClassCastException e) {
				Log.d("HyperlinkOverlayData", "HyperlinkOverlayData.setAttributeSpecificForOverlay - Type of attribute\" " + property + "\"not compatible with type of value to be set: " + value );
			}
			// Calling back here lets the caller continue even though no property was applied.
			if(callback != null)
				callback.onComplete();
		}
		return true;
	}
}
