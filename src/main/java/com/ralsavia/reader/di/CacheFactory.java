/*
 * Adapts CacheModule to the Dagger Factory interface: get and provideCache return the module's
 * PageCache, and throw NullPointerException rather than hand out null.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.util.cache.PageCache;

public final class CacheFactory implements Factory {
	private final CacheModule module;

	@Override
	public Object get() {
		return provideCache();
	}

	public CacheFactory(CacheModule module) {
		// Checked only when the JVM runs with assertions enabled.
		assert module != null;
		this.module = module;
	}

	public PageCache provideCache() {
		PageCache myCache = module.getCache();
		if (myCache == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myCache;
		}
	}

	public static Factory<PageCache> create(CacheModule module) {
		return new CacheFactory(module);
	}
}
