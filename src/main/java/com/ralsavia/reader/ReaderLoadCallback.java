/*
 * Waits for an issue download and then opens the matching reader. It checks for an HTML archive
 * first, then a folio, and otherwise uses the PDF reader. When the folio or PDF launch returns
 * false, onReaderLaunchFailed runs with the current activity. On error it clears the cache and
 * alerts with an online or offline message. Both outcomes reset the static openingReader and
 * readerLaunchPending flags.
 */
package com.ralsavia.reader;

import android.content.Context;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ResultCallback;

final class ReaderLoadCallback extends ResultCallback {
    final Context context;
    final String magId;
    final String nssId;
    final int page;
    final boolean online;

    ReaderLoadCallback(final Context context, final String magId, final String nssId, final int page, final boolean online) {
        this.context = context;
        this.magId = magId;
        this.nssId = nssId;
        this.page = page;
        this.online = online;
    }

    /**
     * Progress is ignored; only the final outcome matters here.
     */
    @Override
    public void onProgress(int currentByte, int totalKB) {
    }

    @Override
    public void onDownloadSuccess(final Issue issue) {
        // openingReader is cleared on both outcomes; readerLaunchPending is cleared only after the
        // open attempt returns.
        ReaderApplication.openingReader = false;
        // The HTML check wins even when the issue is also a folio, so the order of these tests
        // decides which reader opens.
        if (issue.hasHtmlArchive()) {
            ReaderApplication.openHtmlIssue(context, issue.getFolioUrl());
        } else if (issue.isFolio()) {
            // The failure handler gets the current activity, not the context this callback was
            // created with.
            if (!ReaderApplication.startFolioReader(context, magId, nssId, page, issue.getTitle(), issue.getThumbnailUrl())) {
                ReaderApplication.onReaderLaunchFailed(ReaderApplication.getCurrentActivity(), magId, nssId, page);
            }
        } else {
            if (!ReaderApplication.startPdfReader(context, magId, nssId, page)) {
                ReaderApplication.onReaderLaunchFailed(ReaderApplication.getCurrentActivity(), magId, nssId, page);
            }
        }
        ReaderApplication.readerLaunchPending = false;
    }

    @Override
    public void onDownloadError(final Exception e) {
        ReaderApplication.openingReader = false;
        // Runs before the alert, so the cache is already cleared when the message appears.
        ReaderApplication.instance.clearCache();
        // Example: online true picks reader_loadingError, and false picks
        // reader_loadingErrorWhileOffline.
        final int stringId = online ? StringIds.reader_loadingError : StringIds.reader_loadingErrorWhileOffline;
        // The alert is shown on the activity that is current when the error arrives.
        PPUtilities.showAlert((Context) ReaderApplication.currentActivity, stringId, android.R.string.ok);
        ReaderApplication.readerLaunchPending = false;
    }
}
