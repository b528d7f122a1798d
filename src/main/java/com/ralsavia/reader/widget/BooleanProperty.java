/*
 * A boolean widget property whose value is read by ElementParser from the element's value child,
 * with false as the default.
 */
package com.ralsavia.reader.widget;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.FolioItem;

import org.w3c.dom.Element;

/**
 * Definition of a boolean-based property, used within a {@link WidgetConfiguration}.
 */
public class BooleanProperty extends com.ralsavia.reader.widget.WidgetProperty {

	protected BooleanProperty(FolioItem item, Element element) {
		super(item, element);
		this.value = ElementParser.getBooleanElement(element, "value", false, true);
	}

	private final boolean value;

	public boolean getValue() {
		return value;
	}
}
