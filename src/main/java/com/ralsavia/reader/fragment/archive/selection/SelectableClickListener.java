/*
 * Wraps an item's plain click listener so that a click either opens the item or toggles its
 * selection, depending on whether the SelectionHost is in selection mode. Each selection change
 * updates the ArchiveIssue, then the item's check overlay, then notifies the host.
 */
package com.ralsavia.reader.fragment.archive.selection;

import android.view.View;

import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.adapter.ItemView;
import com.ralsavia.reader.fragment.archive.adapter.SelectionHost;

public class SelectableClickListener implements View.OnClickListener, SelectableItem {

    private View.OnClickListener delegate;
    ArchiveIssue issue;
    ItemView itemView;
    SelectionHost selectionHost;

    public SelectableClickListener(ItemView itemView, SelectionHost host, ArchiveIssue issue, View.OnClickListener delegate) {
        this.itemView = itemView;
        this.selectionHost = host;
        this.issue = issue;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (!selectionHost.isSelectionMode()) {
            delegate.onClick(v);
        } else {
            setSelected(!issue.isSelected());
        }
    }

    @Override
    public void onUnselected(boolean selectionMode) {
        // Runs only outside selection mode; setSelected also notifies the host, so each cleared
        // item triggers onSelectionChanged.
        if (!selectionMode) {
            itemView.setSelectedVisible(false);
            setSelected(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        issue.setSelected(selected);
        itemView.setSelectedVisible(selected);
        selectionHost.onSelectionChanged();
    }
}
