package com.ralsavia.reader.di2;

import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.cache.FeedLoader;

/**
 * Each call passes storeProvider-style output from sourceProvider.b() to bindParser, which returns
 * it as CacheListener. A null result throws NullPointerException.
 */
public final class ContentParserFactory implements b.a.a_2 {
	private final AppModule module;

	private final e.a.a_2<FeedLoader> sourceProvider;

	@Override
	public Object b() {
		return provideContentParser();
	}

	public ContentParserFactory(AppModule module, e.a.a_2<FeedLoader> sourceProvider) {
		assert module != null;
		this.module = module;
		assert sourceProvider != null;
		this.sourceProvider = sourceProvider;
	}

	public CacheListener provideContentParser() {
		CacheListener myParser = module.bindParser(sourceProvider.b());
		if (myParser == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myParser;
		}
	}

	public static b.a.a_2<CacheListener> create(AppModule module, e.a.a_2<FeedLoader> sourceProvider) {
		return new ContentParserFactory(module, sourceProvider);
	}
}
