/*
 * Kinds of panel a view can show: content, thumbnail or scrubber.
 */
package com.ralsavia.reader.folio;

public enum PanelType {

	CONTENT,
	THUMBNAIL,
	SCRUBBER;
}
