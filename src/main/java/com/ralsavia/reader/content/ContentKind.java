/*
 * Enumerates the kinds of content a page can carry, from stories and galleries to banners.
 */
package com.ralsavia.reader.content;

public enum ContentKind {
	GALLERY,
	NEWSLINK,
	GENERIC,
	ISSUE_PREVIEW,
	VIDEO,
	SPOTLIGHTS,
	PHOTO,
	VERTICAL_STORY,
	STORY,
	PLACEHOLDER,
	FOLIO,
	/** Infographic page */
	INFOGRAPHIC,
	/** Banner page */
	BANNER
}
