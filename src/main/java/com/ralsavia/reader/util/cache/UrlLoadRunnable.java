/*
 * Defers a URL load to whichever thread runs it, passing URL, key and callback to PageCache.getUrl
 * unchanged.
 */
package com.ralsavia.reader.util.cache;

class UrlLoadRunnable implements Runnable {

    final PageCache cache;
    final String url;
    final String key;
    final ResultCallback callback;

    UrlLoadRunnable(PageCache cache, String url, String key, ResultCallback callback) {
        this.cache = cache;
        this.url = url;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        cache.getUrl(url, key, callback);
    }

}
