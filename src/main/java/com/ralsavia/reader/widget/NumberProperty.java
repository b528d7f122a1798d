/*
 * A numeric widget property holding the double that ElementParser reads from the value child, with
 * 0 as the default. WidgetConfiguration.getNumber reads it.
 */
package com.ralsavia.reader.widget;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.FolioItem;

import org.w3c.dom.Element;

public class NumberProperty extends WidgetProperty {

	private final double value;

	protected NumberProperty(FolioItem item, Element element) {
		super(item, element);
		this.value = ElementParser.getDoubleElement(element, "value", 0, true);
	}

	public double getValue() {
		return value;
	}
}
