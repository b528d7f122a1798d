/*
 * Base for folio items that carry a landscape flag, read from the source element's landscape
 * attribute (false when absent or not true). Subclasses must report the layout, page width and
 * height, and page name.
 */
package com.ralsavia.reader.folio;

import org.w3c.dom.Element;

public abstract class OrientedFolioItem extends FolioItem {
	// these fields are readonly attributes from parsed Folio.xml
	protected final boolean landscape;
	
	public OrientedFolioItem(FolioItem parent, Element source) {
		super(parent, source);
		
		// parse 'landscape' attribute
		landscape = ElementParser.getBooleanAttribute(source, "landscape", false);
	}

	public boolean isLandscape() {
		return landscape;
	}

	abstract public ContentFormat getLayout();
	abstract public float getPageWidth();
	abstract public float getPageHeight();
	abstract public String getPageName();
}
