/*
 * Supplies the reader's folio loader and folio data parser; FolioReaderProviderFactory and
 * ModelProviderFactory call these package-private methods on every get() and null-check each
 * result.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.model.ReaderLoader;
import com.ralsavia.paperlitsp.model.parser.XmlElementReader;
import com.ralsavia.reader.activity.folioreader.FolioLoader;
import com.ralsavia.reader.folio.FolioDataParser;

public class ModelModule {

	/**
	 * Both providers build a new object on every call.
	 */
	FolioLoader provideFolioLoader() {
		return new ReaderLoader();
	}

	FolioDataParser provideFolioDataParser() {
		return new XmlElementReader();
	}

}
