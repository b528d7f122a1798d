/*
 * Describes one image asset of an overlay, built from an overlayAsset or pdfThumbnail element. It
 * resolves the asset's Uri through the content stack, reads its content format and pixel size, and
 * exposes these through the OrientedFolioItem page accessors. On screens with a density ratio of 2
 * or more, the path can be swapped for a higher-resolution alternate listed in the shared
 * overlayAssetAlternates element.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsavia.reader.util.PPUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OverlayAsset extends OrientedFolioItem {
    private final Uri uri;
    private final ContentFormat type;
    private final String tag;
    private final Dimensions size;
    public Dimensions getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Creates a new instance of {@link OverlayAsset}
     */
    public OverlayAsset(OverlayData parent, Element element, Element alternatesElement) {
        super(parent, element);

        this.title = element.getAttribute("id");
        // Below a density ratio of 2 the alternates are ignored and the element text is used as
        // is.
        if(PPUtilities.getDensityRatio() >= 2)
        {
            String path = resolveUri(element, alternatesElement);
            this.uri = getContentStack().resolveUri(path, false);
        }
        else
        {
            this.uri = getContentStack().resolveUri(element.getTextContent(), false);
        }
        this.type = ElementParser.getEnumAttribute(element, "type", ContentFormat.RASTER, ContentFormat.class);
        this.tag = element.getAttribute("tag");
        // A missing width or height becomes 0, which getPageWidth and getPageHeight then return.
        double width = ElementParser.getDoubleAttribute(element, "width", 0d);
        double height = ElementParser.getDoubleAttribute(element, "height", 0d);
        this.size = new Dimensions(width, height);
    }

    @Override
    public ContentFormat getLayout() {
        return type;
    }

    @Override
    public float getPageWidth() {
        return (float) this.size.getWidth();
    }

    @Override
    public float getPageHeight() {
        return (float) this.size.getHeight();
    }

    @Override
    public String getPageName() {
        return uri.toString();
    }

    public String getTag() {
        return tag;
    }

    // picks the last alternate whose scale fits the screen density and substitutes its path for the base path
    private String resolveUri(Element element, Element alternateElement)
    {
        String path = element.getTextContent();
        if(alternateElement == null) return path;

        String basePath = alternateElement.getAttribute("basePath");
        String alternatePath = "";
        NodeList list = alternateElement.getElementsByTagName("overlayAssetAlternate");
        for(int i = 0; i < list.getLength(); i++)
        {
            Element overlayAssetAlternate = (Element)list.item(i);
            float scale = (float)ElementParser.getDoubleAttribute(overlayAssetAlternate, "scale", 0);
            // Scales are compared in document order and are not sorted. With density 3 and
            // alternates at 1.5, 2 and 4, the result is the path of the 2 entry. An alternate
            // without a scale reads as 0 and matches any non-negative density.
            alternatePath = PPUtilities.getDensityRatio() >= scale ? overlayAssetAlternate.getAttribute("path") : alternatePath;
        }
        if(!TextUtils.isEmpty(alternatePath))
        {
            path = path.replace(basePath, alternatePath);
        }
        return path;
    }
}
