package com.ralsavia.reader.util.cache;

/**
 * Drains the cache's pending requests, newest first, until the list is empty.
 */
class QueueWorker implements Runnable {

    final PageCache cache;

    QueueWorker(PageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        while (cache.pendingRequests.size() > 0) {
            synchronized (cache) {
                // ready marks a worker as running, which keeps QueueEnqueuer from starting another
                // one.
                cache.ready = true;
            }
            try {
                if (cache.pendingRequests.size() > 0) {
                    // work is pending, dequeue it and start processing
                    // the last queued task is processed first
                    CacheTask task = cache.pendingRequests.remove(cache.pendingRequests.size() - 1);
                    if (task != null) {
                        cache.loadWorkInfo(task);
                    }
                    synchronized (cache) {
                        // queue is empty, mark the worker as no longer running
                        if (cache.pendingRequests.size() == 0) {
                            cache.ready = false;
                        }
                    }
                }
            }
            catch (Exception ex) {
                synchronized (cache) {
                    // queue is empty, mark the worker as no longer running
                    if (cache.pendingRequests.size() == 0) {
                        cache.ready = false;
                    }
                }
            }
        }
    }

}
