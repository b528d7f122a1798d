package com.ralsavia.reader.widget;

import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.util.debug.Assertions;

import org.w3c.dom.Element;

/**
 * Container for a widget property within a widget configuration.
 */
public abstract class WidgetProperty {

	private final String id;
	private final String label;

	protected WidgetProperty(FolioItem item, Element element) {
		this.id = element.getAttribute("id");
		Assertions.assertTrue(!ElementParser.isBlank(this.id));

		this.label = element.getElementsByTagName("label").item(0).getNodeValue();
	}

	/**
	 * Creates a new property container of the proper type depending on the <property> value
	 * 
	 * @param element The XML element specifying the property
	 * @return A concrete property container
	 */
	public static WidgetProperty create(FolioItem item, Element element, String basePath) {
		String type = element.getTagName();

		if (type.equals("fileProperty"))
			return new FileProperty(item, element, basePath);

		else if (type.equals("stringProperty"))
			return new StringProperty(item, element);

		else if (type.equals("numberProperty"))
			return new NumberProperty(item, element);

		else if (type.equals("stringListProperty"))
			return new StringListProperty(item, element);

		else if (type.equals("booleanProperty"))
			return new BooleanProperty(item, element);

		return null;
	}

	/**
	 * Gets the id of the property
	 * 
	 * @return the property id
	 */
	public String getId() {
		return id;
	}
}
