/*
 * Records one page view awaiting delayed reporting: issue, page number, section and timestamp, all
 * fixed at construction.
 */
package com.ralsavia.reader.analytics.tracker;

import com.ralsavia.reader.cache.Issue;

public class DelayedEvent {

    private final Issue issue;
    private final int page;
    private final String section;
    private final long timestamp;

    public DelayedEvent(Issue issue, int page, String section, long timestamp) {
        super();
        this.issue = issue;
        this.page = page;
        this.timestamp = timestamp;
        this.section = section;
    }

    public Issue getIssue() {
        return issue;
    }

    public int getPage() {
        return page;
    }

    public long getTimestamp() {
        return timestamp;
    }
    
    public String getSection() {
		return section;
	}

    /**
     * Equal when issue id, publication id and page match; section and timestamp are ignored, so a
     * probe without them finds a scheduled event. A non-DelayedEvent argument fails the cast and
     * returns false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            DelayedEvent ev = (DelayedEvent) obj;
            return issue.getIssueId().equals(ev.getIssue().getIssueId())
                    && issue.getPublicationId().equals(
                            ev.getIssue().getPublicationId())
                    && page == ev.getPage();
        } catch (ClassCastException ex) {
            return false;
        }
    }
}
