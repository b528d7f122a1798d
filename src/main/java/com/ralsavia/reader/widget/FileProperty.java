/*
 * A file widget property that builds a URI by prefixing basePath to the text of the first value
 * descendant. It also collects the type attribute of every objectType descendant, in document
 * order.
 */
package com.ralsavia.reader.widget;

import android.net.Uri;

import com.ralsavia.reader.folio.FolioItem;
import com.ralsavia.reader.util.debug.Assertions;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FileProperty extends WidgetProperty {

    private final Uri uri;
    private final List<String> objectTypes;

    public FileProperty(FolioItem parentItem, Element element, String basePath) {
        super(parentItem, element);

        // This is plain string concatenation, so basePath must already end with a separator; e.g.
        // "file:/w/a/" plus "img.png". A missing or empty value element throws
        // NullPointerException.
        final String valueWithBase = basePath
                + element.getElementsByTagName("value").item(0).getFirstChild().getNodeValue();
        this.uri = Uri.parse(valueWithBase);
        Assertions.assertTrue(this.uri != null);

        this.objectTypes = new ArrayList<String>();
        final NodeList objectTypes = element.getElementsByTagName("objectType");
        if (objectTypes != null && objectTypes.getLength() > 0) {
            for (int idx = 0; idx < objectTypes.getLength(); idx++) {
                final String objectType = ((Element) objectTypes.item(idx)).getAttribute("type");
                this.objectTypes.add(objectType);
            }
        }
    }

    public Uri getUri() {
        return uri;
    }
}
