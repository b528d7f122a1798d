/*
 * A string widget property that reads the text of the first description, multiline and value
 * descendants of its element.
 */
package com.ralsavia.reader.widget;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.util.debug.Assertions;

import org.w3c.dom.Element;

/**
 * Container for a string-based property in a standard widget configuration.
 */
public class StringProperty extends com.ralsavia.reader.widget.WidgetProperty {

	private final String description;
	private final boolean multiline;
	private final String value;

	public StringProperty(FolioItem item, Element element) {
		super(item, element);

		// Each lookup chains item(0).getFirstChild(), so a missing or empty element throws
		// NullPointerException before the assertion is reached.
		this.description = element.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();
		Assertions.assertTrue(this.description != null);

		String multiline = element.getElementsByTagName("multiline").item(0).getFirstChild().getNodeValue();
		// Boolean.parseBoolean ignores case and yields false for anything other than "true".
		this.multiline = Boolean.parseBoolean(multiline);

		this.value = element.getElementsByTagName("value").item(0).getFirstChild().getNodeValue();
		Assertions.assertTrue(this.value != null);
	}

	public String getValue() {
		return this.value;
	}
}
