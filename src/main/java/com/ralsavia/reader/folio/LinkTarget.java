/*
 * Pairs a page index with a URI parsed from the given string; both are fixed at construction.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;

public class LinkTarget {
	private final int pageIndex;
	private final Uri uri;

	public LinkTarget(int pageIndex, String uri) {
		super();
		this.pageIndex = pageIndex;
		this.uri = Uri.parse(uri);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public Uri getUri() {
		return uri;
	}
}
