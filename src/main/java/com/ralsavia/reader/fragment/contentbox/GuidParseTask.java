/*
 * Reads the issue guid from a downloaded feed file in the background and passes it to
 * IssuePreviewFragment as previewIssueId. IssuePreviewFragment.openContent needs that id before it
 * can build the read link.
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses the downloaded feed off the UI thread. The result is applied in onPostExecute on the UI
 * thread, so previewIssueId is only written there.
 */
class GuidParseTask extends AsyncTask<Void, Void, Void> {
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask makes the background write
     * visible on the UI thread. It stays null if parsing fails or no guid is found.
     */
    private String guid;
    final IssuePreviewFragment owner;
    final File xmlFile;

    GuidParseTask(IssuePreviewFragment owner, File xmlFile) {
        this.owner = owner;
        this.xmlFile = xmlFile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(xmlFile);
            // Only the first item element and its first guid element are used. The guid's first
            // child must be a text node holding the value.
            NodeList items = document.getElementsByTagName("item");
            if (items != null && items.getLength() > 0) {
                Element item = (Element)items.item(0);
                NodeList guids = item.getElementsByTagName("guid");
                if (guids != null && guids.getLength() > 0) {
                    Node guidText = guids.item(0).getFirstChild();
                    if (guidText != null) {
                        guid = guidText.getNodeValue();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(guid)) {
            Uri guidUri = Uri.parse(guid);
            // The issue id is the last path segment of the guid. For example, a guid whose path
            // ends in /issues/42 gives 42.
            String issueId = guidUri.getLastPathSegment();
            owner.previewIssueId = issueId;
        }
    }
}
