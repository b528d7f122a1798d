/*
 * Signals a queued task's callback that its file is available; as in FileCompleteRunnable, the
 * absolute path takes the URL argument and the File argument is null.
 */
package com.ralsavia.reader.util.cache;

import java.io.File;

/** Target runnable for file available.
 */
class FileTaskNotifier implements Runnable {

    final PageCache cache;
    final CacheTask task;
    final File file;

    FileTaskNotifier(PageCache cache, CacheTask task, File file) {
        this.cache = cache;
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        task.getCallback().onFileReady(file.getAbsolutePath(), (File) null);
    }

}
