/*
 * Carries one progress report, the amount done and the total, to a callback so the report can run
 * on another thread; both values are fixed when the notifier is built.
 */
package com.ralsavia.reader.util.cache;

/** Target runnable to notify download progress
 */
class ProgressNotifier implements Runnable {

    final PageCache cache;
    final ResultCallback callback;
    final int progress, total;

    ProgressNotifier(PageCache cache, ResultCallback callback, int progress, int total) {
        this.cache = cache;
        this.callback = callback;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        callback.onProgress(progress, total);
    }

}
