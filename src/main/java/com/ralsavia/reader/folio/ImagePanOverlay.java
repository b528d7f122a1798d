/*
 * Adds pan-image data to an overlay: an anchor point and initial viewport bounds for each
 * orientation. These are read from the overlay's first data descendant, after OverlayData has
 * parsed the common fields.
 */
package com.ralsavia.reader.folio;

import android.graphics.PointF;
import android.graphics.Rect;

import org.w3c.dom.Element;

public class ImagePanOverlay extends OverlayData {
	
	private final String anchorPointKey = "anchorPoint";
	private final String initialViewportKey = "initialViewport";
	private Rect viewportPortraitBounds;
	private Rect viewportLandscapeBounds;
	private PointF anchorPoint;

	/**
	 * Creates a new instance of {@link ImagePanOverlay}
	 */
	public ImagePanOverlay(FolioItem parent, Element element) {
		super(parent, element);

		Element dataEl = (Element) element.getElementsByTagName("data").item(0);
        // Without a data element, or without an initialViewport inside it, the matching fields
        // stay null and the getters return null.
        if (dataEl != null) {
            this.anchorPoint = ElementParser.getPoint((Element) dataEl.getElementsByTagName(anchorPointKey).item(0));
            Element initialViewport = (Element) dataEl.getElementsByTagName(initialViewportKey).item(0);
            if (initialViewport != null) {
                this.viewportPortraitBounds = ElementParser.getRectangle((Element) initialViewport.getElementsByTagName("portraitBounds").item(0));
                // landscapeBoundsKey is the public field inherited from OverlayData, holding
                // "landscapeBounds".
                this.viewportLandscapeBounds = ElementParser.getRectangle((Element) initialViewport.getElementsByTagName(landscapeBoundsKey).item(0));
            }
        }
	}

	public Rect getViewportPortraitBounds() {
		return viewportPortraitBounds;
	}

	public Rect getViewportLandscapeBounds() {
		return viewportLandscapeBounds;
	}
}
