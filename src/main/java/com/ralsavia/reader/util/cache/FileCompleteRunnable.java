/*
 * Tells a callback a file is ready, passing the file's absolute path as the URL argument and a
 * null File, so receivers must use the path.
 */
package com.ralsavia.reader.util.cache;

import java.io.File;

class FileCompleteRunnable implements Runnable {

    final PageCache cache;
    final ResultCallback callback;
    final File file;

    FileCompleteRunnable(PageCache cache, ResultCallback callback, File file) {
        this.cache = cache;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        callback.onFileReady(file.getAbsolutePath(), (File) null);
    }

}
