/*
 * Takes the src attribute from the root element of the widget's code snippet by parsing the
 * snippet as XML. If any parse fails, src stays an empty string. Callers must pass a config that
 * has a code property, which WidgetOverlay checks before constructing this class.
 */
package com.ralsavia.reader.widget;

import com.ralsavia.reader.folio.FolioItem;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Container for a YouTube overlay widget.
 */
public class YouTubeOverlay extends com.ralsavia.reader.folio.OverlayData {

	private final String src;

	public YouTubeOverlay(FolioItem item, Element element, WidgetConfiguration config) {
		super(item, element);

		String src = "";
		try {
			String html = config.getStringProperty("code").getValue();
			// A bare allowfullscreen attribute with no value is not well-formed XML, so it is
			// removed when it comes last, e.g. <iframe src="x" allowfullscreen> becomes <iframe
			// src="x" >. Curly double quotes are then turned into straight ones so attribute
			// values parse.
			html = html.replace("allowfullscreen>", ">");
			html = html.replaceAll("[\\u201D\\u201C]", "\"");

			InputSource inputSrc = new InputSource(new StringReader(html));

			DocumentBuilder builder;
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			org.w3c.dom.Document doc = builder.parse(inputSrc);
			org.w3c.dom.Element docElement = doc.getDocumentElement();

			// If the root element has no src attribute, getAttribute returns an empty string.
			src = docElement.getAttribute("src");
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.src = src;
	}

	public String getSrc() {
		return this.src;
	}
}
