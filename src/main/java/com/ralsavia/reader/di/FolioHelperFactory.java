/*
 * Hands out the ContentsClickListener that the app module provides; the raw get and the typed
 * factory from create both route to provideFolioHelper.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.activity.folioreader.listeners.ContentsClickListener;

/**
 * Each call builds a new ContentsClickListener through module; a null result throws
 * NullPointerException.
 */
public final class FolioHelperFactory implements Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideFolioHelper();
	}

	public FolioHelperFactory(AppModule module) {
		// Runs only with assertions enabled; without them a null module surfaces as
		// NullPointerException on the first get.
		assert module != null;
		this.module = module;
	}

	public ContentsClickListener provideFolioHelper() {
		ContentsClickListener myFolioHelper = module.provideFolioHelper();
		if (myFolioHelper == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myFolioHelper;
		}
	}

	public static Factory<ContentsClickListener> create(AppModule module) {
		return new FolioHelperFactory(module);
	}
}
