/*
 * Folio data parser whose two hooks answer from the FolioData alone: a URL comes from the data's
 * attribute map, looked up with the file name as the key, and each created item is the data's HTML
 * resource.
 */
package com.ralsavia.paperlitsp.model.parser;

import com.ralsavia.reader.folio.FolioDataParser;
import com.ralsavia.reader.folio.LinkTarget;
import com.ralsavia.reader.folio.FolioData;

import org.w3c.dom.Element;

public class XmlElementReader extends FolioDataParser {
    @Override
    public String resolveUrl(FolioData folioData, String file) {
        return folioData.getAttributes().get(file);
    }

    @Override
    public LinkTarget createItem(FolioData folioData, Element resource) {
        // The DOM element is ignored, so every element given yields that same resource.
        return folioData.getHtmlResource();
    }
}
