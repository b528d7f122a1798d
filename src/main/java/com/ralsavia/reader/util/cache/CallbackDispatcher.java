/*
 * Runs on the main thread to deliver one fetch outcome to every callback in a list, using the URL
 * of the fetch task that produced it.
 */
package com.ralsavia.reader.util.cache;

import java.io.File;
import java.util.List;

/** Target runnable to dispatch callback calls to main thread*/
class CallbackDispatcher implements Runnable {

    final CacheFetchTask fetchTask;
    final List<ResultCallback> callbacks;
    final Exception error;
    final File file;

    CallbackDispatcher(CacheFetchTask fetchTask, List<ResultCallback> callbacks, Exception error, File file) {
        this.fetchTask = fetchTask;
        this.callbacks = callbacks;
        this.error = error;
        this.file = file;
    }

    @Override
    public void run() {
        // execute the list of callbacks on main thread
            for (ResultCallback client : this.callbacks) {
                // Any recorded exception or a missing file counts as failure, so a null file with
                // no exception still reaches onFileError with a null exception.
                if (error != null || file == null) {
                    client.onFileError(fetchTask.url, error);
                } else {
                    client.onFileReady(fetchTask.url, file);
                }
            }
    }

}
