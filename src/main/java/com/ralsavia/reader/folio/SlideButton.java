/*
 * A button of a slide show layout, read from a button element. It holds the target, default and
 * selected IDs, a stop flag that is asserted to be false, and its bounds rectangle.
 */
package com.ralsavia.reader.folio;

import android.graphics.Rect;

import com.ralsavia.reader.util.debug.Assertions;

import org.w3c.dom.Element;

class SlideButton {

	final SlideLayout layout;
	private final String targetId;
	private final String defaultId;
    private final String selectedId;
	private final boolean stopEnabled;
	private final Rect bounds;

	SlideButton(SlideLayout layout, Element buttonData) {
		this.layout = layout;
		// getAttribute yields an empty string, not null, for a missing attribute.
		targetId = buttonData.getAttribute("targetID");
		defaultId = buttonData.getAttribute("defaultID");
        selectedId = buttonData.getAttribute("selectedID");
		stopEnabled = ElementParser.getBooleanAttribute(buttonData, "stopEnabled", false);
		Assertions.assertTrue(!stopEnabled,
				"SlideShowOverlayButtonData: attribute stopEnabled is " + stopEnabled);

		// Uses the first rectangle descendant of the button element as the button bounds.
		Element rectElement = (Element) buttonData.getElementsByTagName("rectangle").item(0);
		bounds = ElementParser.getRectangle(rectElement);
	}

	final String getTargetId() {
		return targetId;
	}

	final String getDefaultId() {
		return defaultId;
	}

	final Rect getBounds() {
		return bounds;
	}
}
