/*
 * When onResult is called, builds the archive schema's delete intent for the issue and sends it as
 * a local broadcast through the archive's context. LocalIssuesArchive creates one of these for
 * each delete that should notify.
 */
package com.ralsavia.reader.archive;

import android.content.Intent;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.ResultCallback;

class ArchiveDeleteCallback implements ResultCallback {

    final LocalIssuesArchive archive;

    ArchiveDeleteCallback(LocalIssuesArchive that) {
        this.archive = that;
    }

    @Override
    public void onResult(Issue issue) {

        Intent toNotify = archive.schema.buildDeleteIntent(issue);
        android.support.v4.content.LocalBroadcastManager.getInstance(
                archive.context).sendBroadcast(toNotify);
    }

}
