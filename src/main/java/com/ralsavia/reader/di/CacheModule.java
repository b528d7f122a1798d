/*
 * Looks up the PageCache once, when built, and returns that same instance from every getCache
 * call.
 */
package com.ralsavia.reader.di;

import android.content.Context;

import com.ralsavia.reader.util.cache.PageCache;

public class CacheModule {
	private PageCache cache;

	public CacheModule(Context appContext) {
		cache = PageCache.get(appContext);
	}

	public PageCache getCache() {
		return cache;
	}
}
