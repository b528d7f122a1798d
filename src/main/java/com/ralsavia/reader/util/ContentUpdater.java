/*
 * Keeps the Issue and UpdateListener from the latest onItemLoaded until onFinished clears both.
 * When onStarted arrives while the application reports a download in progress, it runs a
 * RefusedUpdateTask with that issue's publication and issue ids.
 */
package com.ralsavia.reader.util;

import android.text.TextUtils;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;

public class ContentUpdater implements LoadListener {

    Issue item;
    UpdateListener listener;

    @Override
    public void onStarted() {
        // Does nothing unless a download is in progress. Otherwise onItemLoaded() must have set item.
        if (!ReaderApplication.getInstance().isDownloading()) {
            return;
        }
        
        (new RefusedUpdateTask(this, this.item.getPublicationId(), this.item.getIssueId()))
                .execute();
    }

    @Override
    public void onItemLoaded(UpdateListener list, Issue parsedItem) {
        this.item = parsedItem;
        this.listener = list;
    }

    @Override
    public void onValueChanged(final String filePath, String remoteLocation) {
        return;
    }

    @Override
    public void onFinished() {
        this.item = null;
        this.listener = null;
    }

    /**
     * True only when info and downloadLastModified are both non-empty and info matches neither
     * downloadLastModified nor downloadETag; e.g. info "b", last-modified "a", ETag "c" gives
     * true, but ETag "b" gives false.
     */
    final boolean hasChanged(String info, String downloadLastModified, String downloadETag) {
        if (TextUtils.isEmpty(info)) {
            return false;
        } else if (TextUtils.isEmpty(downloadLastModified)) {
            return false;
        } else if (!downloadLastModified.equals(info)
                && !info.equals(downloadETag)) {
            return true;
        } else {
            return false;
        }
    }
}
