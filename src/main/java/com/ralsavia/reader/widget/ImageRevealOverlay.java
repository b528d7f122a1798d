/*
 * A widget overlay that holds background and overlay image URIs, both resolved through
 * WidgetConfiguration.getFileUri. That method returns null for an absent or non-file property, and
 * the assertions flag such a null. WidgetOverlay checks both before constructing this class.
 */
package com.ralsavia.reader.widget;

import android.net.Uri;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.util.debug.Assertions;

import org.w3c.dom.Element;

/**
 * Container for a image reveal overlay widget
 */
public class ImageRevealOverlay extends com.ralsavia.reader.widget.WidgetOverlay {

	private final Uri backgroundImage;
	private final Uri overlayImage;

	public ImageRevealOverlay(FolioItem item, Element element, WidgetConfiguration config) {
		super(item, element, config);

		this.backgroundImage = config.getFileUri("backgroundImage");
		Assertions.assertTrue(backgroundImage != null);

		this.overlayImage = config.getFileUri("overlayImage");
		Assertions.assertTrue(overlayImage != null);
	}

	public Uri getBackgroundImage() {
		return this.backgroundImage;
	}

	public Uri getOverlayImage() {
		return this.overlayImage;
	}
}
