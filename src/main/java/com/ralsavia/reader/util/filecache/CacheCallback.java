/*
 * Contract through which file cache users receive the local path of a cached file.
 */
package com.ralsavia.reader.util.filecache;

public interface CacheCallback {

	void onCacheReady(String key, String path);
	void onCacheLoaded(StringCallback callback, String path);
}
