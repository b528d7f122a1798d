/*
 * Routes clicks from the download panel's buttons to the fragment's reader controls, choosing the
 * action by the clicked view's id.
 */
package com.ralsavia.reader.fragment;

import android.view.View;

class DownloadPanelClickListener implements View.OnClickListener {
    final DownloadProgressFragment fragment;

    DownloadPanelClickListener(DownloadProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while readerController is still unset, which is before onCreateView,
        // and for a null view.
        if(fragment.readerController == null || view == null)
            return;

        final int id = view.getId();

        // The read button calls previousPage, either cancel id calls nextPage, and any other id
        // does nothing.
        if (id == DownloadProgressFragment.readButtonId) {
            fragment.readerController.previousPage();
        } else if (id == DownloadProgressFragment.cancelButtonId || id == DownloadProgressFragment.cancelDownloadButtonId) {
            fragment.readerController.nextPage();
        }
    }
}
