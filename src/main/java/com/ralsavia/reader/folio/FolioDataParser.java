/*
 * Abstract base that loads a folio's Folio.xml into a DOM and builds a Folio tree from its root
 * element. Subclasses decide how elements become link targets and how URLs resolve, and the Folio
 * constructor receives this parser so it can call them. Parsing failures are logged and rethrown
 * to the caller; success logs the folio title and the elapsed milliseconds.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class FolioDataParser {
	abstract public LinkTarget createItem(FolioData folioData, Element element);
	abstract public String resolveUrl(FolioData folioData, String url);

	public final Folio parse2(FolioData folioData) throws IOException, ParserConfigurationException, SAXException {
		Date debugTime = new Date();

		Folio folio;
		try {
			Element e = loadFolioXml(folioData);
		    folio = new Folio(folioData, e, this);
		} catch (Exception ex) {
			Log.w("Ralsavia", "FolioData.Parse - can't parse Folio.xml, exception: ", ex);
			throw ex;
		}
		
		Log.d("Ralsavia", String.format(
				"FolioData.Create - created %s in %d ms",
				folio.title,
				new Date().getTime() - debugTime.getTime()));
	
		return folio;
	}
	
	private Element loadFolioXml(FolioData folioData) throws IOException, ParserConfigurationException, SAXException {
		// build full path to parse
		String basePath = Uri.parse(folioData.serialize()).toString();
		File file = new File(basePath, "Folio.xml");
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(file);
		Element element = doc.getDocumentElement();

		return element;
	}
}
