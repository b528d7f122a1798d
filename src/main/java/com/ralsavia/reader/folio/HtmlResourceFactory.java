/*
 * Builds folio file paths by replacing "Folio.xml" in the issue path with a path under the folio
 * directory.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;

import org.w3c.dom.Element;

public class HtmlResourceFactory extends FolioDataParser {

    @Override
    public LinkTarget createItem(FolioData data, Element element) {
        LinkTarget linkTarget = null;
        Element resources = (Element) element.getElementsByTagName("htmlResources").item(0);

        if (resources != null) {
            int size = ElementParser.getIntAttribute(resources, "size", 0);
            String resourcePath = resources.getAttribute("name");
            // For example, the path "/i/Folio.xml" with the name "web.zip" becomes
            // "/i/folio/web.zip"; without an htmlResources element the method returns null.
            String path = data.getPath().replace("Folio.xml", "folio/" + resourcePath);
            linkTarget = new LinkTarget(size, path);
        }

        return linkTarget;
    }

    @Override
    public String resolveUrl(FolioData data, String resource) {
        return data.getPath().replace("Folio.xml", "folio/" + Uri.encode(resource));
    }
}
