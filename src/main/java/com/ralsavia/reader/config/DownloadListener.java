/*
 * Receives download progress updates and a completion call carrying the finished DownloadTask.
 */
package com.ralsavia.reader.config;

public interface DownloadListener {
    void onProgress(int progress, int contentLength);
    void onComplete(DownloadTask task);
}
