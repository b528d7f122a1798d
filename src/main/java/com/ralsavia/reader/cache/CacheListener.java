/*
 * Callback contract for cache events: single-file updates, completion with or without a flag, and
 * ready-item counts.
 */
package com.ralsavia.reader.cache;

import com.ralsavia.reader.util.cache.ResultCallback;

public interface CacheListener {
	void onFileUpdated(String folderName, String fileName);
	void onComplete(ResultCallback callback);
	void onCompleteWithFlag(ResultCallback callback, boolean flag);
	void onItemReady(int count, ResultCallback callback, boolean isViewer);
}
