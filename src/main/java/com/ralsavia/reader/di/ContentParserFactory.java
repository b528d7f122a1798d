/*
 * Hands out a CacheListener that the app module binds from a FeedLoader taken from the given
 * provider; get, provideContentParser and create all reach that same module call.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.FeedLoader;

/**
 * Each call passes storeProvider-style output from sourceProvider.get() to bindParser, which returns
 * it as CacheListener. A null result throws NullPointerException.
 */
public final class ContentParserFactory implements Factory {
	private final AppModule module;

	private final Provider<FeedLoader> sourceProvider;

	@Override
	public Object get() {
		return provideContentParser();
	}

	public ContentParserFactory(AppModule module, Provider<FeedLoader> sourceProvider) {
		// These checks run only with assertions enabled; otherwise a null argument is stored and
		// fails at the first get.
		assert module != null;
		this.module = module;
		assert sourceProvider != null;
		this.sourceProvider = sourceProvider;
	}

	public CacheListener provideContentParser() {
		// The provider is asked again on every call, so no FeedLoader is held between calls.
		CacheListener myParser = module.bindParser(sourceProvider.get());
		if (myParser == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myParser;
		}
	}

	public static Factory<CacheListener> create(AppModule module, Provider<FeedLoader> sourceProvider) {
		return new ContentParserFactory(module, sourceProvider);
	}
}
