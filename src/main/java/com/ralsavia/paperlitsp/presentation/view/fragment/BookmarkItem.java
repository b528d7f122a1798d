package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.reader.favorites.Favorite;

/**
 * A bookmark row on the bookmarks tab: the stored favorite plus its selection state in edit mode.
 * Rows are keyed "id/tag", that is publication (seoname) and issue id.
 */
public class BookmarkItem extends Favorite {
    private boolean selected;

    public BookmarkItem(String uniqueId, String title, String subtitle, String imageUrl, String author) {
        super(uniqueId, title, subtitle, imageUrl, author);
    }

    public String getId() {
        return getFolioId();
    }

    public String getTag() {
        return getIssueId();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCoverImagePath() {
        return getImageUrl();
    }

    public String getIssueUrl() {
        return getUniqueId();
    }
}
