/*
 * Read-only view of an issue's pages and metadata. ReaderPresenter reads the cover, base uri,
 * author, publication, title and id from it for the TOC and download panel.
 */
package com.ralsavia.reader.ui;

import android.net.Uri;

import com.ralsavia.reader.config.IndexedLabel;

import java.util.List;

public interface PageSource {
	Uri getBaseUri();
	String getPageName(int page);
	List<IndexedLabel> getSections();
	int getPageCount2();
	int getCurrentPage();
	String getAuthor();
	String getPublication();
	/**
	 * updateToc calls toString on the result without a null check, so a non-null Uri is expected.
	 */
	Uri getCoverUri();
	String getIssueTitle();
	String getIssueId();

	String getPageLabel(int page);
	Uri getPageUri(int page);
	Uri getPageThumbUri(int page);
	String getPageTitle(int page);
	String getPageKey(int page);
	String getPageHtml(int page);
	String getPageStyle(int p);

	int getPageIndex(int p);
	Uri getPageIconUri(int p);
	Object getPageData(int page);
	Object getPageObject(int p);
}
