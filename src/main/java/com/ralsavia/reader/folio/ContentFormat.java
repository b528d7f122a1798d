/*
 * Formats a content resource can take: raster images, PDF or web.
 */
package com.ralsavia.reader.folio;

public enum ContentFormat {
	
	RASTER,
	PDF,
	WEB;

}
