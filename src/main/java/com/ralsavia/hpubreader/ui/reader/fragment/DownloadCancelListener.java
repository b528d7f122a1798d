/*
 * Cancel button handler for the download panel: it stops the fragment's download task if one has
 * started, then leaves the screen as a back press would.
 */
package com.ralsavia.hpubreader.ui.reader.fragment;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {

    final DownloadFragment fragment;

    DownloadCancelListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.downloadTask != null) {
            fragment.downloadTask.cancel(true);
        }

        fragment.getActivity().onBackPressed();
    }
}
