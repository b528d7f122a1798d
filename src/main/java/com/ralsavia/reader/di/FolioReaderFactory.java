/*
 * Hands out the FolioLoader made by the folio module; get returns it as Object for the raw Factory
 * interface, while create gives callers the typed Factory.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.activity.folioreader.FolioLoader;

/**
 * Each call builds a new FolioLoader through module; a null result throws NullPointerException.
 */
public final class FolioReaderFactory implements Factory {
	private final FolioModule module;

	@Override
	public Object get() {
		return provideFolioReader();
	}

	public FolioReaderFactory(FolioModule module) {
		// Checked only with assertions enabled; otherwise a null module fails at the first get.
		assert module != null;
		this.module = module;
	}

	public FolioLoader provideFolioReader() {
		FolioLoader myFolioReader = module.provideFolioReader();
		if (myFolioReader == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myFolioReader;
		}
	}

	public static Factory<FolioLoader> create(FolioModule module) {
		return new FolioReaderFactory(module);
	}
}
