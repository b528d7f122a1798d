/*
 * Hands out the ConfigResolver that the app module provides, through the raw get or the typed
 * factory returned by create.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.config.ConfigResolver;

/**
 * Each call builds a new ConfigResolver through module; a null result throws NullPointerException.
 */
public final class ProcessorFactory implements Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideProcessor();
	}

	public ProcessorFactory(AppModule module) {
		// Checked only when assertions are enabled; otherwise a null module fails with
		// NullPointerException at the first get.
		assert module != null;
		this.module = module;
	}

	public ConfigResolver provideProcessor() {
		ConfigResolver myProcessor = module.provideProcessor();
		if (myProcessor == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myProcessor;
		}
	}

	public static Factory<ConfigResolver> create(AppModule module) {
		return new ProcessorFactory(module);
	}
}
