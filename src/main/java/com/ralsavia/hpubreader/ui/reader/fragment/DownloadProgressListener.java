package com.ralsavia.hpubreader.ui.reader.fragment;

import android.util.Log;

import com.ralsavia.reader.config.DownloadListener;
import com.ralsavia.reader.config.DownloadTask;

/**
 * Passes download events to the fragment's progress bar and its host activity. Fields are read at
 * call time, not captured.
 */
class DownloadProgressListener implements DownloadListener {

    final DownloadFragment fragment;

    DownloadProgressListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(DownloadTask task) {
        Log.d(DownloadFragment.TAG, "downloadJobCompleted");

        // The host decides what follows a finished download. A failed one leaves the download
        // panel up: its cancel leads back, from where the download can be tried again.
        if (task.getError() == null) {
            fragment.listener.onDownloadCompleted();
        }
    }

    @Override
    public void onProgress(int max, int progress) {
        Log.d(DownloadFragment.TAG, "downloadJobProgressChanged: " + max + ", bytes=" + progress);

        fragment.progressBar.setProgress(max);
    }
}
