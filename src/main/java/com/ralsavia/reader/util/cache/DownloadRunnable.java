/*
 * Defers an image load to whichever thread runs it, passing URL, key, target width and height,
 * quality and callback to PageCache.loadImage unchanged.
 */
package com.ralsavia.reader.util.cache;

class DownloadRunnable implements Runnable {

    final PageCache cache;
    final String url;
    final String key;
    final int width;
    final int height;
    final int quality;
    final ResultCallback callback;

    DownloadRunnable(PageCache cache, String url, String key, int width, int height, int quality, ResultCallback callback) {
        this.cache = cache;
        this.url = url;
        this.key = key;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.callback = callback;
    }

    @Override
    public void run() {
        cache.loadImage(url, key, width, height, quality, callback);
    }

}
