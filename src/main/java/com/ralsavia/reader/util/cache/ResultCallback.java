/*
 * Base for asynchronous cache callbacks in which every hook has an empty body, so a subclass
 * overrides only the file, bitmap, download, progress or failure events it handles. Several
 * notifiers pass null for the URL, file or exception, so overrides must accept nulls.
 */
package com.ralsavia.reader.util.cache;

import android.graphics.Bitmap;

import com.ralsavia.reader.cache.Issue;

import java.io.File;

/** To be implemented by the caller to get the result from an asynchronous call */
public abstract class ResultCallback {

    public void onStart(String targetUrl) {}

    public void onFailure(Exception error) {}

    public void onDownloadStart(Issue source) {}

    public void onDownloadSuccess(Issue source) {}

    public void onDownloadError(Exception ex) {};

    public void onFileReady(String targetUrl, File targetFile) {}

    public void onFileError(String targetUrl, Exception ex) {}

    public void onBitmapReady(String targetUrl, Bitmap bitmap) {}

    public void onBitmapError(String targetUrl, Exception ex) {}

    public void onProgress(int progress, int total) {}

}
