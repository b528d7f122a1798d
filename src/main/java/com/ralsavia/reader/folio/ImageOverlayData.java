/*
 * Image overlay model built from a stack asset. Every setting comes from an attribute of the
 * element, each with a default, and a non-empty source attribute is resolved through the content
 * stack into a URL string.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;
import android.text.TextUtils;

import org.w3c.dom.Element;

/**
 * Image overlay data model.
 */
public class ImageOverlayData extends FolioItem {

	private final PanelType role;
	private final ContentFormat type;
	private final boolean includesOverlays;
	private final Dimensions size;
	private String source;
	private int sourceIndex;

	public PanelType getRole() {
		return role;
	}

	public ContentFormat getType() {
		return type;
	}

	public Dimensions getSize() {
		return size;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Returns Uri.EMPTY rather than null when no source was resolved, so callers get a Uri in
	 * every case.
	 */
	public Uri getSourceUri() {
		Uri uri = Uri.EMPTY;
		if (!TextUtils.isEmpty(source)) {
			uri = Uri.parse(source);
		}
		return uri;
	}

    public ImageOverlayData(StackAsset asset, Element data) {

		super(asset);

        role = ElementParser.getEnumAttribute(data, "role", PanelType.CONTENT, PanelType.class);
        type = ElementParser.getEnumAttribute(data, "type", ContentFormat.RASTER, ContentFormat.class);
        includesOverlays = ElementParser.getBooleanAttribute(data, "includesOverlays", false);

        // A missing width or height gives 0, so the size can be 0 by 0.
        double width = ElementParser.getDoubleAttribute(data, "width", 0);
        double height = ElementParser.getDoubleAttribute(data, "height", 0);
        size = new Dimensions(width, height);

        // When the attribute is empty, source stays null and sourceIndex keeps its default of 0.
        String resource = data.getAttribute("source");
        if (!TextUtils.isEmpty(resource)) {
			source = getContentStack().resolveUrl(resource, false, 0);
			sourceIndex = 0;
        }
	}

}
