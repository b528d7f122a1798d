/*
 * Handles the result of one key's download. It moves the downloaded file to the cache path that
 * FileCacheImpl.getFilePath gives and records the key in pendingKeys. Then it calls each non-null
 * callback waiting in loading for that key, followed by the key's persistent listeners. It shares
 * FileCacheImpl's package-private fields and locks on loading, the same monitor startLoad uses.
 */
package com.ralsavia.reader.util.filecache;

import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class DownloadListener extends ResultCallback {

    final String key;
    final FileCacheImpl cache;

    DownloadListener(final FileCacheImpl cache, final String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void onFileReady(String fileUrl, File resultFile) {
        final File target = new File(cache.getFilePath(key));
        // When the download landed somewhere else, its content is copied to the cache path and the
        // downloaded file is deleted. When both paths match, nothing moves.
        if (!resultFile.getAbsolutePath().equals(target.getAbsolutePath())) {
            cache.store.copyPathToFile(resultFile.getAbsolutePath(), target);
            resultFile.delete();
        }
        // Recording the key makes a later getFile with an existing file skip a fresh download
        // until reload removes the key again.
        if (!cache.pendingKeys.contains(key)) {
            cache.pendingKeys.add(key);
        }

        synchronized (cache.loading) {
            List<CacheCallback> keyLoading = cache.loading.get(key);
            // Iterating a snapshot lets callbacks that cancel or remove themselves during delivery
            // do so without disturbing the loop.
            List<CacheCallback> temp = new CopyOnWriteArrayList<CacheCallback>(keyLoading);
            if (!temp.isEmpty()) {
                for (CacheCallback cb : temp) {
                    if (cb != null) {
                        cb.onCacheReady(key, target.getAbsolutePath());
                    }
                }
                // Emptying the list tells startLoad that no download is running, so the next
                // request for this key starts a new one.
                keyLoading.clear();
            }
            cache.notifyListeners(key);
        }
    }

    @Override
    public void onFileError(String fileUrl, Exception ex) {
        synchronized (cache.loading) {
            // On failure the waiting callbacks are dropped without a call. The empty list lets the
            // next startLoad start the download again.
            cache.loading.get(key).clear();
        }
    }
}
