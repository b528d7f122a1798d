package com.ralsavia.reader.widget;

import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.util.debug.Assertions;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Container for the configuration details of the standard widget bundle. This class provides limited access to the
 * underlying configuration document, and instead provides strongly-typed methods for getting the common properties
 * without having to go to the underlying XML document.
 */
public class WidgetConfiguration extends com.ralsavia.reader.folio.FolioItem {

	private String description;

	private Uri rootFileUri;

	private HashMap<String, com.ralsavia.reader.widget.WidgetProperty> properties;

	public WidgetConfiguration(FolioItem item, Element element, String basePath) {
		super(item, element);

		Element widgetElement = (Element) element.getElementsByTagName("widget").item(0);
		Assertions.assertTrue(widgetElement != null);

		if (widgetElement != null) {

			this.description = ((Element) widgetElement.getElementsByTagName("description").item(0)).getFirstChild()
					.getNodeValue();

			Element rootFileElement = (Element) element.getElementsByTagName("rootfile").item(0);
			this.rootFileUri = item.getContentStack().resolveUri(rootFileElement.getFirstChild().getNodeValue(), false);
			Assertions.assertTrue(this.rootFileUri != null);

			Element propElem = (Element) widgetElement.getElementsByTagName("properties").item(0);
			NodeList propertyNodes = propElem.getChildNodes();
			Assertions.assertTrue(propertyNodes != null && propertyNodes.getLength() != 0);

			if (propertyNodes != null && propertyNodes.getLength() != 0) {
				properties = new HashMap<String, com.ralsavia.reader.widget.WidgetProperty>();

				// processing <property> nodes
				for (int propertyIdx = 0; propertyIdx < propertyNodes.getLength(); propertyIdx++) {
					Element propertyElement = null;
					try {
						propertyElement = (Element) propertyNodes.item(propertyIdx);
					} catch (ClassCastException ex) {
					}

					if (propertyElement != null) {
						com.ralsavia.reader.widget.WidgetProperty property = WidgetProperty.create(item,
								propertyElement, basePath);
						// register property by id
						if (property != null) {
							properties.put(property.getId(), property);
						}
					}
				}
			}
		}
	}

	public static WidgetConfiguration load(FolioItem item, Uri widgetUri) {
		if (widgetUri != null) {
			try {
				Log.d("FolioReader", "OverlayData.CreateHtmlOrNativeOverlay - " + widgetUri);

				String basePath = widgetUri.toString().replace(widgetUri.getLastPathSegment(), "");
				String configPath = basePath + "config.xml";

				File configFile = new File(configPath);
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(configFile);
				if (doc != null && doc.getDocumentElement() != null
						&& doc.getDocumentElement().getElementsByTagName("widget").item(0) != null) {
					return new WidgetConfiguration(item, doc.getDocumentElement(), basePath);
				}
			} catch (Exception ex) {
				Log.w("FolioReader", "WidgetConfiguration.Create - ", ex);
			}
		}
		return null;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Retrieves a file property by id
	 * 
	 * @param id
	 *            Id of the property to get
	 * @return The file property
	 */
	public Uri getFileUri(String id) {
		if (properties.containsKey(id)) {
			FileProperty p = null;

			try {
				p = (FileProperty) properties.get(id);
			} catch (ClassCastException ex) {
			}

			if (p != null) {
				return p.getUri();
			}
		}

		return null;
	}

	/**
	 * Gets a string property from the widget by id
	 * 
	 * @param id
	 *            Id of the property object
	 * @return The string property object
	 */
	public StringProperty getStringProperty(String id) {
		com.ralsavia.reader.widget.WidgetProperty p = properties.get(id);
		if (p instanceof StringProperty) {
			return (StringProperty) p;
		}
		return null;
	}

	/**
	 * Gets the value of a particular string list item from a property by key
	 * 
	 * @param id The id of the item property
	 * @param key The id of the property item
	 * @return The key value
	 */
	public String getListItem(String id, String key) {

		StringListProperty property = getStringListProperty(id);

		if (property != null && property.getItems().containsKey(key)) {
			return property.getItems().get(key);
		}
		return null;
	}

	/**
	 * Gets a number property from the widget by id
	 * 
	 * @param id The id of the number property to get
	 * @param defaultValue The default value if id is not found
	 * @return The widget value
	 */
	public double getNumber(String id, double defaultValue) {
		if (properties.containsKey(id)) {
			com.ralsavia.reader.widget.NumberProperty p = null;
			try {
				p = (com.ralsavia.reader.widget.NumberProperty) properties.get(id);
			} catch (ClassCastException ex) {
			}

			if (p != null) {
				defaultValue = p.getValue();
			}
		}
		return defaultValue;
	}

	/**
	 * Gets a boolean property from the widget by id
	 * 
	 * @param id The id of the boolean property to get
	 * @param defaultValue The default value if id is not found
	 * @return The widget value
	 */
	public boolean getBoolean(String id, boolean defaultValue) {
		if (properties.containsKey(id)) {
			com.ralsavia.reader.widget.BooleanProperty p = null;
			try {
				p = (com.ralsavia.reader.widget.BooleanProperty) properties.get(id);
			} catch (ClassCastException ex) {
			}

			if (p != null) {
				defaultValue = p.getValue();
			}
		}
		return defaultValue;
	}

	/**
	 * Gets a string list property of the widget by id
	 * 
	 * @param id The id of the property to get
	 * @return The object list
	 */
	public StringListProperty getStringListProperty(String id) {
		if (properties.containsKey(id)) {
			StringListProperty p = null;
			try {
				p = (StringListProperty) properties.get(id);
			} catch (ClassCastException ex) {
			}

			if (p != null) {
				return p;
			}
		}
		return null;
	}
}
