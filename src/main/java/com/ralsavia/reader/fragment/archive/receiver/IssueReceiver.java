/*
 * Turns each broadcast into a PublicationInfo built from intent extras and hands it to an
 * IssueSelectionListener. Until setReady(true) is called, the built items are queued instead of
 * delivered.
 */
package com.ralsavia.reader.fragment.archive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.fragment.archive.IssueSelectionListener;

import java.util.ArrayList;

/**
 * Handles the selection of an issue, holding it back until the receiver is ready.
 */
public class IssueReceiver extends BroadcastReceiver {

    private boolean ready = false;
    private IssueSelectionListener listener;
    private ArrayList<PublicationInfo> pendingIssues;

    public IssueReceiver(IssueSelectionListener listener) {
        super();
        this.listener = listener;
        pendingIssues = new ArrayList<PublicationInfo>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String issueName = intent.getStringExtra("issueName");
        String issueId = intent.getStringExtra("issueId");
        String publicationId = intent.getStringExtra("pubblicationId");
        String publicationName = intent.getStringExtra("publicationName");
        // The aspect ratio falls back to 1.4 when the extra is absent.
        Float format = intent.getFloatExtra("aspectRatio", 1.4f);
        String archiveDate = intent.getStringExtra("archivedDate");
        String archiveType = intent.getStringExtra("archivedType");
        String archiveMetadata = intent.getStringExtra("archivedMetadataUrl");

        final PublicationInfo pi = new PublicationInfo(publicationId, issueId, issueName, publicationName, format.floatValue(), archiveDate, archiveType, archiveMetadata);

        if (ready) {
            listener.onIssueSelected(pi);
        } else {
            pendingIssues.add(pi);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        // Setting ready to false only stops delivery; queued items wait for the next true.
        if (ready) {
            PublicationInfo pi;
            // Items are taken from the end, so delivery runs newest first: items queued as A then
            // B are delivered as B then A. The queue is empty afterwards.
            while (pendingIssues.size() > 0) {
                pi = pendingIssues.remove(pendingIssues.size() - 1);
                listener.onIssueSelected(pi);
            }
        }
    }
}
