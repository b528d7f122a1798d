/*
 * Reacts to a downloaded configuration update. It asks HtmlCache.checkUpdateStatus which kind of
 * change the configuration holds, and that call also fills a list of video URLs. A full change
 * shows a dialog, but only while the app is in the foreground and auto-download was requested. A
 * structure change delivers the URLs to the application's content listeners, or parks them in
 * pendingContent when none is registered. Download errors are only logged.
 */
package com.ralsavia.reader;

import android.util.Log;

import com.ralsavia.reader.config.ChangeType;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.HtmlCache;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.navigation.StringListCallback;

import java.io.File;
import java.util.ArrayList;

class ConfigurationUpdateListener extends ResultCallback {

    final ReaderApplication application;
    final PPConfiguration task;
    final boolean autoDownload;
    final String magName;
    final String nssId;

    /**
     * magName and nssId are kept only to pass to showErrorDialog on a full update.
     */
    ConfigurationUpdateListener(final ReaderApplication application, final PPConfiguration task, final boolean autoDownload, final String magName, final String nssId) {
        this.application = application;
        this.task = task;
        this.autoDownload = autoDownload;
        this.magName = magName;
        this.nssId = nssId;
    }

    @Override
    public void onFileReady(final String url, final File result) {
        // Filled as an out-parameter by checkUpdateStatus; it is empty unless that call adds
        // entries.
        final ArrayList<String> videoUrls = new ArrayList<String>();
        ChangeType updateTypeResult = HtmlCache.checkUpdateStatus(task, videoUrls);
        // A FULL result with the app in the background, or with autoDownload false, falls through
        // both branches and does nothing.
        if (ReaderApplication.appInForeground && autoDownload && updateTypeResult == ChangeType.FULL) {
            application.showErrorDialog(magName, nssId);
        } else if (updateTypeResult == ChangeType.STRUCTURE) {
            // With no listener registered, the URLs are kept in pendingContent, replacing any
            // earlier list, rather than dropped.
            if(application.contentListeners.isEmpty()) {
                application.pendingContent = videoUrls;
            }
            else {
                // Each entry is cast to StringListCallback, so any other type throws
                // ClassCastException. Every listener receives the same list instance, not a copy.
                for (Object listener : application.contentListeners)
                    ((StringListCallback) listener).deliver(videoUrls);
            }
        }
    }

    @Override
    public void onFileError(final String url, final Exception e) {
        // The error is not retried or reported to the user.
        Log.w("ReaderApp", "PPApplication.tryToUpdateConfiguration#onUrlError - exception downloading configuration update ", e);
    }

}
