/*
 * Completion callback for DownloadQueue: on a ready file or an error it clears the busy flag and
 * starts the next URL, so a failure does not stall the queue.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class DownloadQueueListener extends ResultCallback
{
    final DownloadQueue queue;
    
    DownloadQueueListener(DownloadQueue queue) {
        super();
        this.queue = queue;
    }

    @Override
    public void onFileReady(String url, File file) {
        queue.busy = false;
        queue.processNext();
    }

    @Override
    public void onFileError(String url, Exception exception) {
        queue.busy = false;
        queue.processNext();
    }
}
