/*
 * Tells the page about an issue download once the lifecycle state runs this callback. It reads the
 * current issue from the panel's PdfCache and sends a completion or a progress event through
 * executeJs. Despite their names, touchX and touchY carry the progress and total progress that
 * onOffsetChanged receives.
 */
package com.ralsavia.reader.fragment.home.embedded;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.DismissListener;
import com.ralsavia.reader.util.pdfcache.PdfCache;

class IssueDownloadCallback implements DismissListener {

    final WebPanelFragment panel;
    final int eventType;
    final float touchX;
    final float touchY;

    IssueDownloadCallback(WebPanelFragment panel, int eventType, float touchX, float touchY) {
        this.panel = panel;
        this.eventType = eventType;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void onDismiss() {
        PdfCache manager = panel.pdfCache;
        Issue issue = manager.getIssue();
        // Only event type 100 sends the completion event; every other type sends progress, e.g.
        // progress 0.5 and total 1.0 become onIssueDownloadProgress('pub', 'issue', 0.5, 1.0).
        if (eventType == 100) {
            // onIssueDownloadComplete(publicationId, issueId)
            String event = "onIssueDownloadComplete";
            String command = "Ralsavia.onIssueDownloadComplete('" + issue.getPublicationId() + "', '" + issue.getIssueId() + "');";
            panel.executeJs(event, command);
        } else {
            // onIssueDownloadProgress(publicationId, issueId, currentProgress, finalProgress)
            String event = "onIssueDownloadProgress";
            String command = "Ralsavia.onIssueDownloadProgress('" + issue.getPublicationId() + "', '" +
                    issue.getIssueId() + "', " + touchX + ", " + touchY + ");";
            panel.executeJs(event, command);
        }
    }
}
