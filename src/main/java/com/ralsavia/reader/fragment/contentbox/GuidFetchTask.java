/*
 * Reads the issue identifier out of a downloaded feed file. The background step parses the XML and
 * takes the text of the first guid in the first item. The main-thread step stores the last path
 * segment of that guid in the owner's issueId. parseGuidFile starts it after LastIssueCallback
 * receives the feed, and openContent polls issueId.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class GuidFetchTask extends AsyncTask<Void, Void, Void> {

	final GenericContentBoxFragment owner;
	/**
	 * Written on the background thread and read in applyResult, which AsyncTask runs after
	 * doInBackground completes.
	 */
	private String guid;
	final File file;


	GuidFetchTask(GenericContentBoxFragment fragment, File file) {
		owner = fragment;
		this.file = file;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return parseFeed(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyResult(result);
	}

	protected Void parseFeed(Void... params) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(file);
			NodeList nlItem = doc.getElementsByTagName("item");

			if (nlItem != null && nlItem.getLength() > 0) {
				Element eItem = (Element) nlItem.item(0);
				NodeList guidList = eItem.getElementsByTagName("guid");

				// Only the first child node's value is taken, so a guid without text content
				// leaves guid null.
				if (guidList != null && guidList.getLength() > 0 && guidList.item(0).getFirstChild() != null) {
					guid = guidList.item(0).getFirstChild().getNodeValue();
				}
			}

		} catch (IOException e) {
			// Parse and read failures are printed and leave guid null, so issueId is not changed.
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void applyResult(Void result) {
		super.onPostExecute(result);

		// For example, a guid whose path ends in /issues/123 sets issueId to 123. An empty guid
		// leaves the previous issueId.
		if (!TextUtils.isEmpty(guid)) {
			Uri issueGuid = Uri.parse(guid);
			owner.issueId = issueGuid.getLastPathSegment();
		}
	}

}
