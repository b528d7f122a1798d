/*
 * Posted with a delay by IssuePreviewFragment.openContent, so that openContent is called again
 * once the guid parse may have finished.
 */
package com.ralsavia.reader.fragment.contentbox;

class RetryOpenRunnable implements Runnable {
    final IssuePreviewFragment owner;

    RetryOpenRunnable(IssuePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.openContent();
    }
}
