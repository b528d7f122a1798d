package com.ralsavia.reader.util.cache;

/** Target runnable for enqueueing the given task.
 * Starts the queue worker if it is not running.
 */
class QueueEnqueuer implements Runnable {

    final PageCache cache;
    final CacheTask task;

    QueueEnqueuer(PageCache cache, CacheTask task) {
        this.cache = cache;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (cache) {
            // CacheTask does not override equals, so only the same task instance counts as a
            // duplicate.
            if (cache.pendingRequests.contains(task) == false) {
                cache.pendingRequests.add(task);
            }
            // The worker is started only when none is marked running.
            if (cache.ready == false) {
                cache.startPrefetchThread();
            }
        }
    }

}
