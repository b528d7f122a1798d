/*
 * Reports a failed queued task to its callback; as with ErrorNotifier, both the URL and the
 * exception arrive as null.
 */
package com.ralsavia.reader.util.cache;

/** Target runnable for error notification
 */
class TaskErrorNotifier implements Runnable {

    final PageCache cache;
    final CacheTask task;

    TaskErrorNotifier(PageCache cache, CacheTask task) {
        this.cache = cache;
        this.task = task;
    }

    @Override
    public void run() {
        task.getCallback().onFileError((String) null, (Exception) null);
    }

}
