/*
 * Hands out the AnalyticsSettings that the app module provides; get returns it untyped for the raw
 * Factory interface, and create returns the typed factory.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.analytics.AnalyticsSettings;

/**
 * Each call builds a new AnalyticsSettings through module; a null result throws
 * NullPointerException.
 */
public final class ReaderServiceFactory implements Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideReaderService();
	}

	public ReaderServiceFactory(AppModule module) {
		// Checked only with assertions enabled; otherwise a null module fails at the first get.
		assert module != null;
		this.module = module;
	}

	public AnalyticsSettings provideReaderService() {
		AnalyticsSettings myReaderService = module.provideReaderService();
		if (myReaderService == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myReaderService;
		}
	}

	public static Factory<AnalyticsSettings> create(AppModule module) {
		return new ReaderServiceFactory(module);
	}
}
