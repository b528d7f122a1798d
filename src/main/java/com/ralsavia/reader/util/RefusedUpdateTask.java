/*
 * Background task that reloads an issue feed. Back on the UI thread, it asks the ContentUpdater
 * whether the loaded metadata URL differs from both the installed one and the last one the user
 * refused, and if so it tells the updater's listener. Refused versions are kept in the
 * PP_REFUSED_UPDATES preferences under a publicationId/issueId key.
 */
package com.ralsavia.reader.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralsavia.reader.cache.FeedLoader;

class RefusedUpdateTask extends AsyncTask<Void, Void, Void> {
    final ContentUpdater checker;
    private FeedLoader downloader = new FeedLoader();

    public RefusedUpdateTask(ContentUpdater checker, String feedAddress, String bundleId) {
        this.checker = checker;
        // Runs on the thread that constructs the task, before the task executes.
        downloader.onFileUpdated(feedAddress, bundleId);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            downloader.loadFromCachedString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if ((checker.listener != null) && (checker.item != null)) {
            // For publication "p1" and issue "i7", the key is "p1/i7".
            String issueToken = checker.item.getPublicationId() + "/" + checker.item.getIssueId();
            String currentMetaVersion = downloader.getIssue().getMetadataUrl(); //the metadata we just loaded
            String currentVersion = checker.item.getMetadataUrl(); //the installed version
            SharedPreferences prefs = checker.listener.getActivity().getSharedPreferences("PP_REFUSED_UPDATES", Activity.MODE_PRIVATE);
            // An empty string means no version has been refused for this issue.
            String latestRefusedMetaVersion = prefs.getString(issueToken, "");
            if (checker.hasChanged(currentMetaVersion, currentVersion, latestRefusedMetaVersion)) {
                String pubId = checker.item.getPublicationId();
                String issueId = checker.item.getIssueId();
                checker.listener.onUpdateAvailable(issueToken, currentMetaVersion, prefs, pubId, issueId);
            }
        }
    }
}
