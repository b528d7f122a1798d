/*
 * Turns raw download progress into a whole percentage and hands it to its DownloadTask for
 * publishing.
 */
package com.ralsavia.reader.config;

import com.ralsavia.reader.util.cache.ResultCallback;

class DownloadProgressForwarder extends ResultCallback {
    final DownloadTask owner;

    DownloadProgressForwarder(DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress, int contentLength) {
        // For 512 of 2048 this gives 25.0, truncated to 25; the task receives the percentage first
        // and the raw count second.
        float percent = (( (float)progress/contentLength)*100);
        int percentage = (int) percent;
        owner.postProgress(percentage,progress);

    }
}
