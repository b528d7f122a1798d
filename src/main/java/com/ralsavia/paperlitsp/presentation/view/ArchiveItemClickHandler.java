/*
 * Routes clicks on an archive item. Outside selection mode a click goes to the supplied click
 * listener; in selection mode it toggles the item's selection. A selection change is written to
 * the bookmark item and the adapter's check state, then the selection host is told so it can
 * react. onUnselected clears the item when selection mode ends.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.adapter.BookmarkItemView;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem;
import com.ralsavia.reader.fragment.archive.adapter.SelectionHost;
import com.ralsavia.reader.fragment.archive.selection.SelectableItem;

public class ArchiveItemClickHandler implements View.OnClickListener, SelectableItem {
    SelectionHost selectionHost;
    BookmarkItem bookmarkItem;
    BookmarkItemView adapter;

    private View.OnClickListener clickListener;

    public ArchiveItemClickHandler(BookmarkItemView adapter,
                                   SelectionHost selectionHost,
                                   BookmarkItem bookmarkItem,
                                   View.OnClickListener onClickListener) {
        this.adapter = adapter;
        this.selectionHost = selectionHost;
        this.bookmarkItem = bookmarkItem;
        this.clickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (!selectionHost.isSelectionMode()) {
            clickListener.onClick(view);
        } else {
            // Toggles from the bookmark item's own state, so a selected item becomes unselected
            // and an unselected one becomes selected.
            setSelected(!bookmarkItem.isSelected());
        }
    }

    @Override
    public void onUnselected(boolean selectionMode) {
        if (!selectionMode) {
            // setSelected unchecks the item again and notifies the host. Leaving selection mode
            // therefore always clears this item.
            adapter.setChecked(false);
            setSelected(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        bookmarkItem.setSelected(selected);
        adapter.setChecked(selected);
        // The host is notified last, after both the model and the check state are updated, so it
        // sees the new selection.
        selectionHost.onSelectionChanged();
    }
}
