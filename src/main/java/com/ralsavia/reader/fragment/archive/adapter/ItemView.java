package com.ralsavia.reader.fragment.archive.adapter;

import android.view.View;

import com.ralsavia.reader.fragment.archive.ArchiveIssue;

/**
 * Basic view contract to use the view in IssueAdapter and the derived.
 */
public interface ItemView {

    /**
     * The returned view's tag holds the "title/name" key set on bind; IssueAdapter.selectIssue
     * matches against it.
     */
    public View getItemView();

    public void setClickListener(View.OnClickListener listener);

    /**
     * Called on every bind, including when a recycled view is reused for another issue.
     */
    public void bindIssue(ArchiveIssue issue);

    /**
     * Set/reset the selected state.
     * @param highlighted True if the view should be highlighted.
     */
    void setHighlighted(boolean highlighted);

    /**
     * Set/reset which cover the check view should be shown.
     * In general, the visibility of this view is scoped to the selection of the
     * underlying data: if a card view is selected than the selection view should
     * be shown, and vice versa.
     * @param visible Whether to show or not the selection view over the card.
     */
    void setSelectedVisible(boolean visible);

    /**
     * Signal to the view that it is going to be destroyed.
     */
    void release();

}
