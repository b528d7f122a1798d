/*
 * Turns banner feed XML into BannerRequest items, one per object element. fromFile parses a whole
 * file. fromXPath takes the first node matching an XPath expression, writes that element back out
 * as XML bytes and parses only that. parse walks pull-parser events: start tags fill local fields,
 * and each closing object tag adds a request and clears the fields. Errors are printed and
 * swallowed, so callers get an empty or partial list instead of an exception.
 */
package com.ralsavia.reader.feed;

import android.util.Xml;

import com.ralsavia.reader.content.ContentKind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IssueList extends ArrayList<BannerRequest> {

	/**
	 * A single shared lookup from the object type attribute to a ContentKind; types it does not
	 * list give a null kind.
	 */
	private static final Map<String, ContentKind> typeMap = new TypeMap();

	public static IssueList fromFile(File file) {
		IssueList out = new IssueList();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// If the file cannot be opened, the empty list created above is returned.
			out = parse(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out; 
	}

	public static IssueList fromXPath(File file, String xpathExpr) {
		IssueList out = new IssueList();
		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList nodeSet;
		FileReader reader = null;
		try {
			reader = new FileReader(file);
			nodeSet = (NodeList) xpath.evaluate(xpathExpr, 
					new InputSource(reader), XPathConstants.NODESET);
			// With no match the result stays empty. Only the first node is used, and it must be an
			// Element or the cast throws.
			if (nodeSet.getLength() > 0) {
				Element item = (Element) nodeSet.item(0);
				ByteArrayOutputStream trans = new ByteArrayOutputStream();
				DOMSource src = new DOMSource(item);
				StreamResult dst = new StreamResult(trans);
				// A default Transformer writes the element out as standalone XML, so the pull
				// parser reads just that subtree.
				TransformerFactory.newInstance().newTransformer().transform(src, dst);
				out = parse(new ByteArrayInputStream(trans.toByteArray()));
			}

		} catch (XPathExpressionException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out;
	}
	
	private static IssueList parse(InputStream stream) {
		XmlPullParser pullParser = Xml.newPullParser();
		IssueList out = new IssueList();

		try {
			String tag, header = null, title = null, image = null, align = null, uuid = null, url = null, url_de = null;
			ContentKind kind = null;
			boolean premium = false, exclusive = false;

			pullParser.setInput(stream, null);
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, but tag is only compared inside the START_TAG
				// and END_TAG cases, where it is set.
				tag = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("testatina")) {
						// nextText reads up to the element's end tag, so these leaf tags never
						// reach the END_TAG case.
						header = pullParser.nextText();
					}
					if (tag.equalsIgnoreCase("titolo")) {
						title = pullParser.nextText();
					}
					if (tag.equalsIgnoreCase("foto")) {
						// The attribute has to be read before nextText moves the parser past the
						// start tag.
						align = pullParser.getAttributeValue("", "align");
						image = pullParser.nextText();
					}
					if (tag.equalsIgnoreCase("object")) {
						String type = pullParser.getAttributeValue("", "type");
						kind = typeMap.get(type);
						// The preview kind turns premium on, but a later premium element
						// overwrites the flag and can turn it off again.
						if (kind == ContentKind.ISSUE_PREVIEW) {
							premium = true;
						}
					}
					if (tag.equalsIgnoreCase("uuid")) {
						uuid = pullParser.nextText();
					}
					if (tag.equalsIgnoreCase("url")) {
						url = pullParser.nextText();
					}
					if (tag.equalsIgnoreCase("url_de")) {
						url_de = pullParser.nextText();
					}
					if (tag.equalsIgnoreCase("premium")) {
						premium = Boolean.parseBoolean(pullParser.nextText());
					}
					if (tag.equalsIgnoreCase("esclusivo")) {
						exclusive = Boolean.parseBoolean(pullParser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					if (tag.equalsIgnoreCase("object")) {
						// This check runs at the closing tag, so a url_de starting with the app's
						// open-last-issue link forces premium even after a premium element set it
						// false.
						if ((url_de != null) && url_de.startsWith("ralsavia://openlastissue")) {
							premium = true;
						}
						if (kind == ContentKind.NEWSLINK) {
							// News links get a fixed header and title instead of the ones read
							// from the feed.
							out.add(new BannerRequest("NEWS.EXAMPLE", "Tutte le ultime notizie", 
									image, align, kind, uuid, url, url_de, premium, exclusive));
						} else {
							out.add(new BannerRequest(header, title, image, align, kind,
									uuid, url, url_de, premium, exclusive));
						}
						// Clearing every field stops an object from inheriting values, such as a
						// url, from the previous object when its own element is missing.
						header = title = image = align = uuid = url = url_de = null;
						kind = null;
						premium = exclusive = false;
					}
					break;
				}
				eventType = pullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return out;
	}
}
