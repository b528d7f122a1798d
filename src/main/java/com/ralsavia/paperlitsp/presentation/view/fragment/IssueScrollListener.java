/*
 * Scroll listener for the paged issue list that styles each visible child by how far it sits from
 * the centred slot and remembers the issue nearest that slot. On each scroll, onScrolled works out
 * an offset between 0 and 1 for every child, shrinks and fades the children that are further out,
 * and stores the tag of the near-centre child in selectedIssue. It also raises the fragment's
 * loaded flag. When scrolling settles, onScrollStateChanged selects that issue and clears the
 * flag.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.paperlitsp.model.IssueDetails;

class IssueScrollListener extends RecyclerView.OnScrollListener {
    final MainPublicationIssueSelectionFragment fragment;
    /**
     * The issue last judged to be at the centre. It is null until the first scroll finds one, and
     * it keeps its value between scrolls.
     */
    public IssueDetails selectedIssue;

    IssueScrollListener(MainPublicationIssueSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE. This listener sets loaded in onScrolled and clears
        // it here, so each settle after scrolling leads to one selectIssue call.
        if (fragment.loaded && newState == 0 && selectedIssue != null) {
            fragment.loaded = false;
            fragment.selectIssue(selectedIssue);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = fragment.pagedIssueListView.getChildCount();
        int unitWidth = fragment.pagedIssueListView.getChildAt(0).getWidth();
        // The first child's width is taken as the width of every slot, and padding is the gap that
        // centres one slot. For example, a 1000-pixel list with 600-pixel items gives a padding of
        // 200.
        int padding = (fragment.pagedIssueListView.getWidth() - unitWidth) / 2;
        fragment.loaded = true;

        // fade and shrink items according to their distance from the centered slot
        for (int j = 0; j < count; j++) {
            View child = recyclerView.getChildAt(j);
            // This branch handles children whose left edge is at or before the centred slot's left
            // edge. scalePercent is how far the child has moved past that edge, as a share of its
            // width. With padding 200 and width 600, a left edge of 50 gives 0.25, and any left
            // edge below -400 is capped at 1.
            if (child.getLeft() <= padding) {
                float scalePercent;
                if (child.getLeft() >= (padding - child.getWidth())) {
                    scalePercent = (padding - child.getLeft()) * 1f / child.getWidth();
                } else {
                    scalePercent = 1.0f;
                }
                // A child less than a tenth of its width from the centre becomes the selected
                // issue.
                if (scalePercent < 0.1)
                    selectedIssue = (IssueDetails) child.getTag();

                // Scaling is applied only when the view factory reports the template as
                // downloaded, but alpha is applied in every case.
                if (fragment.viewFactory.isDownloaded(fragment.templateId)) {
                    // On this side, scale runs from 1 at the centre down to 0.9 at a full width
                    // away, and alpha runs from 1 down to 0.5.
                    child.setScaleY(1 - 0.1f * scalePercent);
                    child.setScaleX(1 - 0.1f * scalePercent);
                }
                child.setAlpha(1 - scalePercent * 0.5f);

            } else {
                float scalePercent;
                // For children further right, scalePercent is the share of the child lying inside
                // the slot's right edge, which is the list width minus the padding. With width
                // 1000, padding 200 and item width 600, a left edge of 500 gives 0.5 and a left
                // edge of 200 gives 1. A child starting beyond that edge gets 0.
                if (child.getLeft() <= (recyclerView.getWidth() - padding)) {
                    scalePercent = ((recyclerView.getWidth() - padding) - child.getLeft())
                            * 1f / child.getWidth();
                } else {
                    scalePercent = 0.0f;
                }
                // A child within a tenth of its width of the centre selects from this side too.
                if (scalePercent > 0.9f)
                    selectedIssue = (IssueDetails) child.getTag();

                if (fragment.viewFactory.isDownloaded(fragment.templateId)) {
                    // Here 1 means centred, so scale rises from 0.9 to 1 and alpha from 0.5 to 1,
                    // matching the left side.
                    child.setScaleY(0.9f + 0.1f * scalePercent);
                    child.setScaleX(0.9f + 0.1f * scalePercent);
                }
                child.setAlpha(0.5f + scalePercent * 0.5f);
            }
        }
    }
}
