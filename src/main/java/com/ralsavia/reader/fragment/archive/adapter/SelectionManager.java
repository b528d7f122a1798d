package com.ralsavia.reader.fragment.archive.adapter;

import com.ralsavia.reader.fragment.archive.selection.SelectableItem;

import java.util.ArrayList;

/**
 * Holds one selectable entry per adapter position; list index equals adapter position.
 */
public class SelectionManager {

    private ArrayList<SelectableItem> selectedItems;

    private SelectionHost host;

    public SelectionManager(SelectionHost host) {
        this.host = host;
        selectedItems = new ArrayList<SelectableItem>();
    }

    public void addItem(SelectableItem item, int index) {
        // Precondition: index must not exceed the current size. An entry already present is not
        // added twice.
        if (!selectedItems.contains(item)) {
            selectedItems.add(index, item);
        }
    }

    public void removeItem(int index) {
        selectedItems.remove(index);
    }

    public void clearItems() {
        selectedItems.clear();
    }

    /**
     * Reset view selection in every item when the host is not in selection mode.
     */
    public void refreshSelectionUi() {
        for (SelectableItem item : selectedItems) {
            if (item != null) {
                // Every entry clears itself only when the host is not in selection mode.
                item.onUnselected(host.isSelectionMode());
            }
        }
    }

    /**
     * Change selected state in elements.
     * @param newState <code>true</code> if you need to select all items, and <code>false</code> if it is necessary to unselect them.
     * @return The count of updated items.
     */
    public int setAllChecked(boolean newState) {
        int count = 0;
        for (SelectableItem item : selectedItems) {
            if (item != null) {
                item.setSelected(newState);
                // Each entry notifies the host separately.
                count++;
            }
        }
        return count;
    }
}
