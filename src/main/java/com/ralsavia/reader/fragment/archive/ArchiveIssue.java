/*
 * Wraps a PublicationInfo with a selection flag for the archive list. The copy constructor passes
 * every field of the source to the parent constructor, and selected always starts false.
 */
package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.config.PublicationInfo;

public class ArchiveIssue extends PublicationInfo {

    /**
     * Only this flag is added to the publication data; each new instance, copies included, starts
     * unselected.
     */
    private boolean selected = false;

    public ArchiveIssue(PublicationInfo issueInfo) {
        super(issueInfo.getTitle(),
                issueInfo.getName(),
                issueInfo.getPath(),
                issueInfo.getDirectory(),
                issueInfo.getScale(),
                issueInfo.getSource(),
                issueInfo.getType(),
                issueInfo.getDescription()
        );
    }

    public ArchiveIssue(String title, String name, String path, String directory, float scale, String source,
                        String string, String description) {
        super(title, name, path, directory, scale, source, string, description);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
