/*
 * Adapts FolioModule's parser provider to the Factory interface: create wraps a module, and get
 * delegates to provideTracker, which returns the module's FolioDataParser after a null check.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.folio.FolioDataParser;

/**
 * Each call builds a new FolioDataParser through module; a null result throws
 * NullPointerException.
 */
public final class TrackerFactory implements Factory {
	private final FolioModule module;

	@Override
	public Object get() {
		return provideTracker();
	}

	public TrackerFactory(FolioModule module) {
		assert module != null;
		this.module = module;
	}

	public FolioDataParser provideTracker() {
		FolioDataParser myTracker = module.provideTracker();
		if (myTracker == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myTracker;
		}
	}

	/**
	 * The raw-typed instance is returned under Factory<FolioDataParser>, so get still yields a
	 * plain Object at runtime.
	 */
	public static Factory<FolioDataParser> create(FolioModule module) {
		return new TrackerFactory(module);
	}
}
