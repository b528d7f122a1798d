/*
 * Maps each listItem's id attribute to its text content, taken from the element children of the
 * first values descendant. Text and other non-element children are skipped.
 */
package com.ralsavia.reader.widget;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.util.debug.Assertions;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StringListProperty extends WidgetProperty {

	/**
	 * A HashMap, so iteration order is unrelated to document order, which matters to callers that
	 * take the first key.
	 */
	public final Map<String, String> items = new HashMap<String, String>();

	protected StringListProperty(FolioItem item, Element element) {
		super(item, element);

		Element style = (Element) element.getElementsByTagName("values").item(
				0);
		// If there is no values element, the map stays empty.
		if (style != null) {
			NodeList styleItems = style.getChildNodes();
			for (int idx = 0; idx < styleItems.getLength(); idx++) {
				Node styleItem = styleItems.item(idx);
				if (styleItem instanceof Element) {
					Element styleItemElement = (Element) styleItem;

					String itemType = styleItemElement.getTagName();
					if (itemType.equals("listItem")) {
						// A repeated id overwrites the earlier entry, so the last one in the
						// document wins.
						this.items.put(styleItemElement.getAttribute("id"), styleItemElement.getTextContent());

					} else {
						// Any other child tag fails the assertion and is not stored.
						Assertions.assertTrue(false, "WidgetStringProperty - value of type <" + itemType
								+ "> is not implemented");
					}
				}
			}
		}
	}

	public Map<String, String> getItems() {
		return this.items;
	}
}
