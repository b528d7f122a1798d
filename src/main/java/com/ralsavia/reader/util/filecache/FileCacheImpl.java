/*
 * Keeps files downloaded for string keys on disk, at paths chosen by PageCache, and tells
 * callbacks when a key's file is ready. getFile answers at once from disk when the file exists
 * and, unless the key is in pendingKeys, starts a download through startLoad. startLoad groups
 * callers of one key in loading so that only the first caller triggers
 * PageCache.getCachedUrlAsync. DownloadListener finishes the download and notifies the waiting
 * callbacks, then the persistent listeners. invalidateDependents reloads the keys registered
 * against a key. Access to loading is synchronized on that map; the other collections are used
 * without locks.
 */
package com.ralsavia.reader.util.filecache;

import android.app.Application;
import android.text.TextUtils;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileCacheImpl implements FileCache {

    private final PageCache pageCache;
    /**
     * Persistent per-key subscribers, told after each completed download of their key and kept
     * until removed.
     */
    private final Map<String, List<CacheCallback>> listeners;
    /**
     * Maps a key to the keys that depend on it.
     */
    private final Map<String, List<String>> dependencies;

    /**
     * Keys whose download has completed since their last reload. For these keys getFile does not
     * refresh a file that is already on disk.
     */
    final List<String> pendingKeys;
    final FileHelper store;
    /**
     * Callbacks waiting for the download currently running for each key; an empty or missing list
     * means no download is running. Guarded by synchronizing on the map itself.
     */
    final Map<String, List<CacheCallback>> loading;

    public FileCacheImpl(AppContext context, PageCache pageCache) {
        this.pendingKeys = new ArrayList<String>();
        this.listeners = new HashMap<String, List<CacheCallback>>();
        this.dependencies = new HashMap<String, List<String>>();
        this.loading = new HashMap<String, List<CacheCallback>>();
        this.pageCache = pageCache;
        // The context is cast to Application, so it must be one.
        store = new FileHelper((Application) context);
    }

    @Override
    public void addListener(final String key, final CacheCallback callback) {
        // Null or empty keys are ignored, so nothing is stored under them.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        List<CacheCallback> keyListeners = listeners.get(key);
        // An empty list is replaced by a fresh one, and a callback already present is not added a
        // second time.
        if (keyListeners == null || keyListeners.isEmpty()) {
            keyListeners = new ArrayList<CacheCallback>();
            keyListeners.add(callback);
            listeners.put(key, keyListeners);
        } else if (!keyListeners.contains(callback)) {
            keyListeners.add(callback);
        }
    }

    @Override
    public void registerDependencies(final String key, final String[] dependencies,
                                     final CacheCallback callback) {
        // For each dependency, key is added once to that dependency's list of dependents. Example:
        // key "b" with dependencies ["a"] stores a -> [b], so invalidateDependents("a") reloads
        // "b".
        for (String dep : dependencies) {
            List<String> deps = this.dependencies.get(dep);
            if (deps != null) {
                if (!deps.contains(key)) {
                    deps.add(key);
                }
            } else {
                deps = new ArrayList<String>();
                deps.add(key);
                this.dependencies.put(dep, deps);
            }
        }
    }

    @Override
    public void invalidateDependents(final String key) {
        // Only direct dependents are reloaded; reload does not go on to their own dependents.
        final List<String> deps = dependencies.get(key);
        if (deps != null) {
            for (String dep : deps) {
                reload(dep, null);
            }
        }
    }

    @Override
    public void getFile(final String key, final CacheCallback listener) {
        final String filePath = getFilePath(key);
        final File file = new File(filePath);
        // An existing file is delivered at once even if it may be stale. A refresh still runs
        // unless the key has completed one since its last reload. During a refresh this listener
        // also waits in loading and is called a second time when the refresh finishes.
        if (file.exists()) {
            listener.onCacheReady(key, filePath);
            if (!pendingKeys.contains(key)) {
                startLoad(key, listener);
            }
        } else {
            // Without a file on disk, the listener is called only when the download finishes.
            startLoad(key, listener);
        }
    }

    @Override
    public void removeListener(final CacheCallback callback) {
        // Unlike removeListenerFromAll, this leaves the callback in any loading list where it is
        // waiting.
        for (Map.Entry<String, List<CacheCallback>> listeners : listeners.entrySet()) {
            listeners.getValue().remove(callback);
        }
    }

    @Override
    public void removeCallback(final String key, final CacheCallback callback) {
        // Only the key's own list loses the callback.
        List<CacheCallback> keyListeners = listeners.get(key);
        if (keyListeners != null) {
            keyListeners.remove(callback);
        }
    }

    @Override
    public void removeListenerFromAll(final CacheCallback callback) {
        // Also drops the callback from every download it waits for.
        removeListener(callback);
        synchronized (loading) {
            for (List<CacheCallback> keyLoading : loading.values()) {
                keyLoading.remove(callback);
            }
        }
    }

    /**
     * The callback stops waiting for the key's download; the download itself goes on.
     */
    @Override
    public void cancel(final String key, final CacheCallback listener) {
        synchronized (loading) {
            List<CacheCallback> keyLoading = loading.get(key);
            if (keyLoading != null) {
                keyLoading.remove(listener);
            }
        }
    }

    @Override
    public void reload(final String key, final CacheCallback listener) {
        // Dropping the key from pendingKeys makes the next getFile with an existing file download
        // again. A download starts only when the key has persistent listeners. It is started with
        // a null waiting callback, which DownloadListener skips, so the listeners learn the result
        // through notifyListeners.
        pendingKeys.remove(key);
        final List<CacheCallback> keyListeners = listeners.get(key);
        if (keyListeners != null && !keyListeners.isEmpty()) {
            startLoad(key, null);
        }
    }

    /**
     * The path comes from PageCache, and DownloadListener copies each finished download to it.
     */
    String getFilePath(final String key) {
        return pageCache.getCacheFile(key).getAbsolutePath();
    }

    /**
     * Joins or starts the key's download. Example: two getFile calls for the same missing key put
     * two callbacks into one list, and only the first call issues getCachedUrlAsync.
     */
    private void startLoad(final String key, final CacheCallback listener) {
        final DownloadListener downloadListener = new DownloadListener(this, key);
        synchronized (loading) {
            List<CacheCallback> keyLoading = loading.get(key);
            if (keyLoading == null) {
                // A CopyOnWriteArrayList lets DownloadListener copy and iterate the list while
                // cancel or removeListenerFromAll remove entries.
                keyLoading = new CopyOnWriteArrayList<CacheCallback>();
                loading.put(key, keyLoading);
            }
            // Emptiness is checked before adding, so a caller arriving while a download runs only
            // waits for it.
            final boolean startLoading = keyLoading.isEmpty();
            keyLoading.add(listener);
            if (startLoading) {
                final String url = PPUtilities.replaceParameters(key);
                pageCache.getCachedUrlAsync(url, 0, downloadListener);
            }
        }
    }

    /**
     * DownloadListener calls this while holding the loading lock. Each persistent listener of the
     * key receives the cache path.
     */
    final void notifyListeners(final String key) {
        final List<CacheCallback> keyListeners = listeners.get(key);
        if (keyListeners != null && !keyListeners.isEmpty()) {
            final String filePath = getFilePath(key);
            for (CacheCallback listener : keyListeners) {
                listener.onCacheReady(key, filePath);
            }
        }
    }
}
