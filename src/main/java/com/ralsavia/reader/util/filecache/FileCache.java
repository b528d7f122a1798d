/*
 * Keyed file cache: callers fetch or reload a file by key, subscribe persistent listeners per key,
 * and declare which keys depend on which. They can also withdraw callbacks from one key, from
 * pending downloads or from everything.
 */
package com.ralsavia.reader.util.filecache;

public interface FileCache {
	
	void addListener(final String key, final CacheCallback callback);
	void registerDependencies(final String key, final String[] dependencies, final CacheCallback callback);
	void invalidateDependents(final String key);
	void reload(final String key, final CacheCallback listener);
	void getFile(final String key, final CacheCallback listener);
	void cancel(final String key, final CacheCallback listener);
	void removeListener(final CacheCallback listener);
	void removeCallback(final String key, final CacheCallback listener);
	void removeListenerFromAll(final CacheCallback listener);
}
