/*
 * Value object for one search hit: matched text, query and bounding rectangle are set at
 * construction, with page index and uri left null until their setters are called. SearchTask
 * creates it with a null bitmap and the rounded hit rectangle.
 */
package com.ralsavia.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

public class SearchResult {

	private Integer pageIndex;
	private String text;
	private Bitmap bitmap;
	private String query;
	private Rect bounds;
	private Uri uri;
	
	public SearchResult(String text, Bitmap bitmap, String query,
			Rect bounds) {
		this.text = text;
		this.bitmap = bitmap;
		this.query = query;
		this.bounds = bounds;
	}
	
	public String getText() {
		return text;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}
	
	public void setPageIndex(Integer idx) {
		pageIndex = idx;
	}
	
	public String getQuery() {
		return query;
	}
	
	public Rect getBounds() {
		return bounds;
	}
	
	public Uri getUri() {
		return uri;
	}
	
	public void setUri(Uri u) {
		uri = u;
	}

}
