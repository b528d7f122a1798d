/*
 * Web view overlay model. The constructor resolves the page URL into two URIs and reads display
 * and trust flags from child elements with defaults. It then writes a one-space gap.js file beside
 * the local page if that page exists on disk. Both URIs stay null when no URL was given.
 * handleEvent completes the callback for events the base class leaves unhandled and always reports
 * events as handled.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;

/**
 * Data model for a web view overlay.
 */
public class WebViewOverlayData extends OverlayData{

    private final String webViewUrlKey = "webViewUrl";

    private final String transparentBackgroundKey = "useTransparentBackground";
    private final boolean transparentBackgroundDefault = false;

    private final String interactionEnabledKey = "userInteractionEnabled";
    private final boolean interactionEnabledDefault = true;

    private final String scaleKey = "scaleContentToFit";
    private final boolean scaleDefault = false;

    private final String softBottomKey = "hasSoftBottom:";
    private final boolean softBottomDefault = false;

    private final String trustedKey = "isTrustedContent::";
    private final boolean trustedDefault = false;

    private Uri url;
    private Uri localUri;
    private boolean useTransparentBackground;
    private boolean userInteractionEnabled;
    private boolean scaleContentToFit;
    private boolean hasSoftBottom;
    private boolean isTrustedContent;

    public WebViewOverlayData(FolioItem item, Element element) {
        super(item, element);

	    // Must run before copyGapScript, which reads localUri.
	    resolveUrl(ElementParser.getText(element, webViewUrlKey, (String) null, true));
        useTransparentBackground = ElementParser.getBooleanElement(element, transparentBackgroundKey, transparentBackgroundDefault, true);
        userInteractionEnabled = ElementParser.getBooleanElement(element, interactionEnabledKey, interactionEnabledDefault, true);
        scaleContentToFit = ElementParser.getBooleanElement(element, scaleKey, scaleDefault, true);
        hasSoftBottom = ElementParser.getBooleanElement(element, softBottomKey, softBottomDefault, true);
        isTrustedContent = ElementParser.getBooleanElement(element, trustedKey, trustedDefault, true);

	    // Writes a placeholder gap.js next to the local page
	    copyGapScript();
    }

    private void resolveUrl(String urlString) {
        if (!ElementParser.isBlank(urlString)) {
            // The same string is resolved twice, with the flag true for url and false for
            // localUri.
            url = getContentStack().resolveUri(urlString, true);
            localUri = getContentStack().resolveUri(urlString, false);
	    }
    }

	private void copyGapScript() {
		// No URL means there is no local page to place the script beside.
		if (localUri == null) {
			return;
		}
		// The string form of the local URI is used directly as a file path.
		File localFile = new File(localUri.toString());
		if (localFile.exists()) {
			String parent = localFile.getParent();
			try {
				// The written file holds a single space.
				PPUtilities.writeStreamToFile(new ByteArrayInputStream(" ".getBytes()), parent + "/gap.js");
			} catch (IOException e) {
				// A write failure is only logged, so construction still completes.
				Log.w("Ralsavia", "WebViewOverlayData.<init> - Exception copying the gap js to www directory: ", e);
			}
		}
	}

	public Uri getUrl() {
		return url;
	}

	public Uri getLocalUri() {
		return localUri;
	}

	@Override
	public boolean handleEvent(String attribute, String value, CompletionCallback callback) {
		boolean handled = super.handleEvent(attribute, value, callback);
		// Events the base class leaves unhandled reach this branch, which only completes the
		// callback.
		if(!handled) {
			try {
	            Object checkType = attribute;
	        }
	        catch (ClassCastException e) {
	            Log.d("WebViewOverlayData", "WebViewOverlayData.setAttributeSpecificForOverlay - Type of attribute\" " + attribute + "\"not compatible with type of value to be set: " + value);
	        }
			
			if (callback != null) {
				callback.onComplete();
            }
		}
		return true;
	}
}
