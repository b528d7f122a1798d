package com.ralsavia.reader.di2;

import com.ralsavia.reader.folio.FolioDataParser;

/**
 * Each call builds a new FolioDataParser through module; a null result throws
 * NullPointerException.
 */
public final class TrackerFactory implements b.a.a_2 {
	private final FolioModule module;

	@Override
	public Object b() {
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

	public static b.a.a_2<FolioDataParser> create(FolioModule module) {
		return new TrackerFactory(module);
	}
}
