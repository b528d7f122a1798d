/*
 * Portrait or landscape layout of a slide show. It reads optional display bounds and every button
 * element. It maps a button index to the button's target ID, its bounds, or the slide whose title
 * equals the button's default ID.
 */
package com.ralsavia.reader.folio;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SlideLayout {

	final SlideShowOverlayData slideShow;
	private Rect displayBounds;
	private final List<SlideButton> buttons = new ArrayList<SlideButton>();

	public SlideLayout(SlideShowOverlayData slideShow, Element layoutData) {
		this.slideShow = slideShow;

		NodeList dbElements = layoutData.getElementsByTagName("displayBounds");
        // Without a displayBounds element the bounds stay null, and getWidth, getHeight, getLeft
        // and getTop then cannot be used.
        if (dbElements.getLength() > 0) {
		    Element displayBoundsElement = (Element)dbElements.item(0);
		    Element rectElement = (Element) displayBoundsElement.getElementsByTagName("rectangle").item(0);
		    displayBounds = ElementParser.getRectangle(rectElement);
        }

		// Initialize all buttons
		NodeList buttonNodes = layoutData.getElementsByTagName("button");
		for (int i = 0; i < buttonNodes.getLength(); ++i) {
			Element buttonElement = (Element) buttonNodes.item(i);
			buttons.add(new SlideButton(this, buttonElement));
		}
	}

	public int getWidth() {
		return displayBounds.width(); 
	}

	public int getHeight() {
		return displayBounds.height();
	}

    public int getLeft() { return displayBounds.left; }

    public int getTop() { return displayBounds.top; }

	public int getButtonCount() {
		return buttons.size();
	}

	public OverlayAsset getSlideForButton(int index) {
		String name = buttons.get(index).getDefaultId();
		// Linear search over the owner's overlay assets; returns null when no title matches.
		for (OverlayAsset d : slideShow.getOverlayAssets()) {
			if (d.getTitle().equals(name)) {
				return d;
			}
		}
		return null;
	}

	public Rect getButtonBounds(int index) {
		Rect rect = new Rect();
		// An empty button list yields an empty Rect. When buttons are present, the index must be
		// in range.
		if (buttons != null && buttons.size() > 0) {
            rect = buttons.get(index).getBounds();
        }
		return rect;
	}

	public String getButtonTargetId(int index) {
		// Gives an empty string instead of null when the layout has no buttons.
		String targetId = "";
		if (buttons != null && buttons.size() > 0) {
            targetId = buttons.get(index).getTargetId();
        }
		return targetId;
	}
}
