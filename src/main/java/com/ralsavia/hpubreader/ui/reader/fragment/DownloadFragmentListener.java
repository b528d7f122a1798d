/*
 * Host callback that DownloadProgressListener runs once a download finishes without error.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

public interface DownloadFragmentListener {
    void onDownloadCompleted();
}
