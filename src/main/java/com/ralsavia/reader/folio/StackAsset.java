/*
 * Wraps one <asset> element of a content stack as a page, building an ImageOverlayData for each
 * assetRendition element found below it. Layout, width, height and page name are all read from the
 * rendition that ElementParser.findFirstOfType picks for PanelType.CONTENT, and they fall back to
 * null or 0 when there is none. The thumbnail comes the same way from PanelType.THUMBNAIL. assetId
 * starts as null and changes only through setAssetId.
 */
package com.ralsavia.reader.folio;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StackAsset extends OrientedFolioItem
{
    private String assetId;
    private final ArrayList<ImageOverlayData> renditions;
    
    public StackAsset(final ContentStackData contentStackData, final Element element) {
        super(contentStackData, element);
        this.assetId = null;
        this.renditions = new ArrayList<ImageOverlayData>();
        // getElementsByTagName searches all descendants, not only direct children, and returns
        // them in document order.
        final NodeList renditionNodes = element.getElementsByTagName("assetRendition");
        for (int i = 0; i < renditionNodes.getLength(); ++i) {
            this.renditions.add(new ImageOverlayData(this, (Element)renditionNodes.item(i)));
        }
    }
    
    public ArrayList<ImageOverlayData> getRenditions() {
        return this.renditions;
    }
    
    public String getAssetId() {
        return this.assetId;
    }
    
    public void setAssetId(final String assetId) {
        this.assetId = assetId;
    }
    
    private ImageOverlayData findContentRendition() {
        return ElementParser.findFirstOfType(this.getRenditions(), PanelType.CONTENT);
    }
    
    @Override
    public ContentFormat getLayout() {
        final ImageOverlayData contentRendition = this.findContentRendition();
        if (contentRendition != null) {
            return contentRendition.getType();
        }
        return null;
    }
    
    @Override
    public float getPageWidth() {
        final ImageOverlayData contentRendition = this.findContentRendition();
        if (contentRendition != null) {
            // The size's width is cast to float, so a rendition 768 wide gives 768.0f.
            return (float)contentRendition.getSize().getWidth();
        }
        return 0.0f;
    }
    
    @Override
    public float getPageHeight() {
        final ImageOverlayData contentRendition = this.findContentRendition();
        if (contentRendition != null) {
            return (float)contentRendition.getSize().getHeight();
        }
        return 0.0f;
    }
    
    public Object asObject() {
        return this;
    }
    
    @Override
    public String getPageName() {
        final ImageOverlayData contentRendition = this.findContentRendition();
        if (contentRendition != null) {
            return contentRendition.getSource();
        }
        return null;
    }
    
    public SizedSource getThumbnail() {
        final ImageOverlayData thumbnail = ElementParser.findFirstOfType(this.getRenditions(), PanelType.THUMBNAIL);
        if (thumbnail == null) {
            return null;
        }
        // A new SizedSource is built on each call from the rendition's source and size.
        return new SizedSource(thumbnail.getSource(), thumbnail.getSize());
    }
}
