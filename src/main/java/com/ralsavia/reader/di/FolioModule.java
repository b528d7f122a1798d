/*
 * Supplies an AsyncFolioLoader as the FolioLoader and an HtmlResourceFactory as the
 * FolioDataParser, building a new object on every call.
 */
package com.ralsavia.reader.di;

import com.ralsavia.reader.activity.folioreader.AsyncFolioLoader;
import com.ralsavia.reader.activity.folioreader.FolioLoader;
import com.ralsavia.reader.folio.FolioDataParser;
import com.ralsavia.reader.folio.HtmlResourceFactory;

public class FolioModule {
	FolioLoader provideFolioReader() {
		return new AsyncFolioLoader();
	}


	FolioDataParser provideTracker() {
		return new HtmlResourceFactory();
	}
}
